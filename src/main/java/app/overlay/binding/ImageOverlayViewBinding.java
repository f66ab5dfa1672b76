/*
 * Holds the image and text views of an ImageOverlayView, with the image view reachable under two
 * field names that share one reference.
 */
package app.overlay.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixvinix.overlay.view.overlay.ImageOverlayView;

public final class ImageOverlayViewBinding {
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView textView;

  // The name the image loading task reads for imageView.
  @NonNull
  public final AppCompatImageView image;

  /**
   * Performs no lookup or null check, so the caller must pass views that are already resolved and
   * non-null.
   */
  public ImageOverlayViewBinding(@NonNull ImageOverlayView rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView textView) {
    this.imageView = imageView;
    this.textView = textView;
    this.image = imageView;
  }
}
