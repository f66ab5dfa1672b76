package layouts;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Views of the close area shown while an overlay is dragged (close_profile_view), looked up by
 * CloseProfileOverlay. Not the popup menu helper (menu.PopupMenu2), which shares the short name.
 */
public final class PopupMenu2 {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatImageButton minimizeButton;

  // layoutCode is the data binding code of the layout (18), which the shrinker kept as an argument.
  public PopupMenu2(@NonNull FrameLayout root, @NonNull AppCompatImageButton closeButton,
      @NonNull AppCompatImageButton minimizeButton, int layoutCode) {
    this.root = root;
    this.closeButton = closeButton;
    this.minimizeButton = minimizeButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
