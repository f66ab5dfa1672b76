/*
 * Holds the view references for one of two layouts, and which one depends on the constructor used.
 * Both constructors set root, and each fills only its own layout's fields. inflate builds the
 * group-row variant from group_item by checking its three required children in turn, and it throws
 * if any of them is absent. Code reading a field must therefore know which variant it holds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.measurement.h4_2;
import com.ixvinix.overlay.R;

/**
 * Serves two layouts, like SlideshowViewBinding: a grouped row of the config lists (group_item:
 * icon, title, container of entries) and the profile selection dialog
 * (fragment_global_profile_selection). The fields of the other layout stay null.
 */
public final class GroupItemBinding {
  @NonNull
  public final LinearLayout root;

  public final LinearLayout container;

  public final AppCompatImageView icon;

  public final TextView title;

  public final AppCompatTextView profileSelectAdd;

  public final ListView profileSelectListview;

  public final AppCompatSpinner profileSelectSpinner;

  public final TextView profileSelectTitle;

  /**
   * Fills the group-row fields and leaves the four profileSelect fields null.
   */
  public GroupItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull AppCompatImageView icon, @NonNull TextView title) {
    this.root = root;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.profileSelectAdd = null;
    this.profileSelectListview = null;
    this.profileSelectSpinner = null;
    this.profileSelectTitle = null;
  }

  // The profile selection dialog looks its views up itself and passes them here.
  public GroupItemBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView profileSelectAdd,
      @NonNull ListView profileSelectListview, @NonNull AppCompatSpinner profileSelectSpinner,
      @NonNull TextView profileSelectTitle) {
    this.root = root;
    this.container = null;
    this.icon = null;
    this.title = null;
    this.profileSelectAdd = profileSelectAdd;
    this.profileSelectListview = profileSelectListview;
    this.profileSelectSpinner = profileSelectSpinner;
    this.profileSelectTitle = profileSelectTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  // Inflates a group row for a RecyclerView parent, without attaching it.
  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing parent with attachToRoot false lets the parent's layout params apply while the
    // returned view stays the layout's own root, which is cast to LinearLayout below.
    View rootView = inflater.inflate(R.layout.group_item, parent, false);
    // id is reassigned before each lookup, so after a break it still holds the id that came back
    // null, and the message below names it.
    int id;
    // Any null lookup breaks to the throw after this block, and only reaching the return means all
    // three children were found. The lookups run as container, icon, then title, so only the first
    // one missing is reported.
    missingId: {
      id = R.id.group_item_container;
      LinearLayout container = (LinearLayout) h4_2.f(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.group_item_icon;
      AppCompatImageView icon = (AppCompatImageView) h4_2.f(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.group_item_title;
      TextView title = (TextView) h4_2.f(id, rootView);
      if (title == null) {
        break missingId;
      }

      // The cast requires group_item's root element to be a LinearLayout, or a ClassCastException
      // follows.
      return new GroupItemBinding((LinearLayout) rootView, container, icon, title);
    }
    // getResourceName gives the "package:type/entry" form, for example "pkg:id/group_item_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
