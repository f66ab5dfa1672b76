/*
 * Plain holder for the browser overlay dialog's five views. The constructor fills them once from
 * views the caller has already found, and it does no lookup or inflation itself.
 */
package dialogbinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Views of the custom browser overlay dialog (custom_browser_overlay_dialog): address, suggested
 * apps, save and title.
 */
public final class GroupItemBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText urlInput;

  @NonNull
  public final LinearLayout appsList;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final EditText labelView;

  public GroupItemBinding(@NonNull LinearLayout root, @NonNull EditText urlInput,
      @NonNull LinearLayout appsList, @NonNull TextView saveButton, @NonNull EditText labelView) {
    this.root = root;
    this.urlInput = urlInput;
    this.appsList = appsList;
    this.saveButton = saveButton;
    this.labelView = labelView;
  }
}
