package clipboardbinding;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * A row binding that holds only its root: the rows of the player's track list and of the
 * overlay menu's popup.
 */
public final class ClipboardBinding {
  @NonNull
  public final LinearLayout root;

  public ClipboardBinding(@NonNull LinearLayout root) {
    this.root = root;
  }
}
