package bindings;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * The warning banner of the main screen. It is the permission card's root: dismissing the banner
 * hides the card.
 */
public final class BannerBinding {
  @NonNull
  public final LinearLayout root;

  public BannerBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
