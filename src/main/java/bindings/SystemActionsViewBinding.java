/*
 * Binds the system actions overlay's wrapper row and its four buttons to typed fields, after the
 * layout has been inflated elsewhere. The constructor looks up each id under root through find, so
 * a binding exists only when all five views are present. Otherwise find throws, naming the first
 * missing id in the order the fields are assigned.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.gms.internal.measurement.h4_2;
import com.ixvinix.overlay.R;

/**
 * Buttons of the system actions overlay (system_actions_view): lock, notifications, quick settings,
 * power menu.
 */
public final class SystemActionsViewBinding {
  @NonNull
  public final View root;

  /** The row holding the four buttons. */
  @NonNull
  public final LinearLayout systemWrapper;

  @NonNull
  public final AppCompatImageView systemLock;

  @NonNull
  public final AppCompatImageView systemNotifications;

  @NonNull
  public final AppCompatImageView systemQuickSettings;

  @NonNull
  public final AppCompatImageView systemPowerMenu;

  // Looks up each child of the inflated system_actions_view under root.
  public SystemActionsViewBinding(@NonNull View root) {
    this.root = root;
    // The order of these lookups decides which missing id is reported: the wrapper first, then the
    // buttons in the order listed.
    this.systemWrapper = (LinearLayout) find(root, R.id.system_wrapper);
    this.systemLock = (AppCompatImageView) find(root, R.id.system_lock);
    this.systemNotifications = (AppCompatImageView) find(root, R.id.system_notifications);
    this.systemQuickSettings = (AppCompatImageView) find(root, R.id.system_quick_settings);
    this.systemPowerMenu = (AppCompatImageView) find(root, R.id.system_power_menu);
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * A null result becomes a NullPointerException carrying the resource name of id, so the
   * constructor's casts never receive null.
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
