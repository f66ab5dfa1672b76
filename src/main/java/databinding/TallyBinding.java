/*
 * Binds the tally counter overlay's views from an already inflated root. The constructor finds
 * each child by id and stores it in a typed field, and it passes three of those views on to the
 * superclass. A missing id stops construction with a NullPointerException that names the id.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import bindings.EventBuilder;
import com.google.android.gms.internal.measurement.h4_2;
import com.ixvinix.overlay.R;

/**
 * Views of the tally counter overlay (tally_counter_view, merged into the view itself). The Java
 * handlers read the new-entry row, its field and the list through EventBuilder as container,
 * inputField and countersList.
 */
public final class TallyBinding extends EventBuilder {
  @NonNull
  public final TextView tallyMenu;

  @NonNull
  public final TextView tallyNoDragMenu;

  @NonNull
  public final TextView tallyAdd;

  @NonNull
  public final TextView tallyEmpty;

  @NonNull
  public final RecyclerView tallyRecyclerview;

  @NonNull
  public final LinearLayout tallyNewWrapper;

  @NonNull
  public final AppCompatEditText tallyTitleEdit;

  @NonNull
  public final AppCompatImageView tallyNewAdd;

  @NonNull
  public final AppCompatImageView tallyNewCancel;

  // Looks up each child of the inflated tally_counter_view under root.
  public TallyBinding(@NonNull View root) {
    // super must run before any field is set, so the wrapper, the edit field and the recycler view
    // are each looked up twice with the same ids: once here for the superclass and again below for
    // the fields.
    super(root, find(root, R.id.tally_new_wrapper), find(root, R.id.tally_title_edit),
        find(root, R.id.tally_recyclerview));
    // Each cast assumes the layout's view type for that id, and a view of another type fails here
    // with ClassCastException.
    this.tallyMenu = (TextView) find(root, R.id.tally_menu);
    this.tallyNoDragMenu = (TextView) find(root, R.id.tally_no_drag_menu);
    this.tallyAdd = (TextView) find(root, R.id.tally_add);
    this.tallyEmpty = (TextView) find(root, R.id.tally_empty);
    this.tallyRecyclerview = (RecyclerView) find(root, R.id.tally_recyclerview);
    this.tallyNewWrapper = (LinearLayout) find(root, R.id.tally_new_wrapper);
    this.tallyTitleEdit = (AppCompatEditText) find(root, R.id.tally_title_edit);
    this.tallyNewAdd = (AppCompatImageView) find(root, R.id.tally_new_add);
    this.tallyNewCancel = (AppCompatImageView) find(root, R.id.tally_new_cancel);
  }

  /**
   * Returns the view for id under root. A null result is turned into a NullPointerException whose
   * message carries the resource name, for example "Missing required view with ID:
   * pkg:id/tally_menu".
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
