/*
 * Binds the screenshot overlay's only button from an already inflated take_screenshot_view, and
 * fails at construction when that id is absent under root.
 */
package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.gms.internal.measurement.h4_2;
import com.ixvinix.overlay.R;

/**
 * The single button of the screenshot overlay (take_screenshot_view).
 */
public final class TakeScreenshotViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatImageView takeScreenshot;

  // Looks up each child of the inflated take_screenshot_view under root.
  public TakeScreenshotViewBinding(@NonNull View root) {
    this.root = root;
    this.takeScreenshot = (AppCompatImageView) find(root, R.id.take_screenshot);
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * A null result is turned into a NullPointerException carrying the full resource name of id,
   * instead of being returned.
   */
  private static View find(View root, int id) {
    View view = h4_2.f(id, root);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
