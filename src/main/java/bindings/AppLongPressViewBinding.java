/*
 * Binds the app_long_press_view layout, whose root is a LinearLayout, and hands that root out
 * through getRoot. The inflate overloads create the view, and bind wraps it.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixvinix.overlay.R;

/**
 * The tooltip telling to long-press an app; only its root is used.
 */
public final class AppLongPressViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public AppLongPressViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLongPressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLongPressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout parameters; the view is added afterwards
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.app_long_press_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLongPressViewBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new AppLongPressViewBinding((LinearLayout) rootView);
  }
}
