/*
 * Wraps the permission_view layout. inflate builds the view, and bind finds the title, message,
 * main button and hide button under its root, throwing as soon as one is absent. The fields are
 * set once in the constructor.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.internal.measurement.h4_2;
import com.ixvinix.overlay.R;

/**
 * The permission card at the top of the main screen: title, message, action and dismiss buttons.
 */
public final class PermissionViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView permissionTitle;
  @NonNull
  public final TextView permissionMessage;
  @NonNull
  public final Button permissionButton;
  @NonNull
  public final Button permissionHide;

  public PermissionViewBinding(@NonNull LinearLayout rootView, @NonNull TextView permissionTitle,
      @NonNull TextView permissionMessage, @NonNull Button permissionButton,
      @NonNull Button permissionHide) {
    this.rootView = rootView;
    this.permissionTitle = permissionTitle;
    this.permissionMessage = permissionMessage;
    this.permissionButton = permissionButton;
    this.permissionHide = permissionHide;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, then added with addView only when attachToParent is true; the
    // one-argument overload passes a null parent and false.
    View root = inflater.inflate(R.layout.permission_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every bound view under rootView; the first one missing is named in the exception.
  @NonNull
  public static PermissionViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so when break missingId leaves the block, id
    // still holds the view that was not found.
    missingId: {
      id = R.id.permission_title;
      TextView permissionTitle = (TextView) h4_2.f(id, rootView);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.permission_message;
      TextView permissionMessage = (TextView) h4_2.f(id, rootView);
      if (permissionMessage == null) {
        break missingId;
      }

      id = R.id.permission_button_main;
      Button permissionButton = (Button) h4_2.f(id, rootView);
      if (permissionButton == null) {
        break missingId;
      }

      id = R.id.permission_hide;
      Button permissionHide = (Button) h4_2.f(id, rootView);
      if (permissionHide == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a LinearLayout for the cast.
      return new PermissionViewBinding((LinearLayout) rootView, permissionTitle,
          permissionMessage, permissionButton, permissionHide);
    }
    // If permission_message is absent but the title was found, id holds R.id.permission_message,
    // and the message ends with its full resource name in package:id/permission_message form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
