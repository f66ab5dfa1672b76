package app.loader;

import android.view.View;

/**
 * Utility methods for controlling view transition visibility.
 */
public abstract class ViewTransitionUtil {

  /**
   * Sets the visibility value of a view for view transitions.
   */
  public static void applyTransitionVisibility(int visibility, View view) {
    // Visibility takes View constants such as View.VISIBLE or View.GONE.
    view.setTransitionVisibility(visibility);
  }
}
