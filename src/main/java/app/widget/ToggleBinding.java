/*
 * Holds the toggle overlay's root view and its button as final non-null fields, set once by the
 * constructor.
 */
package app.widget;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The toggle overlay and its single button.
 */
public final class ToggleBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatImageView button;

  public ToggleBinding(@NonNull View root, @NonNull AppCompatImageView button) {
    this.root = root;
    this.button = button;
  }
}
