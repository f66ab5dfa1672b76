/*
 * Inflates or wraps the apps list layout and finds its action icon, search input and list, failing
 * fast with the resource name of the first view it cannot find. Every inflate path ends in bind.
 * Whichever view bind receives becomes rootView.
 */
package app.binding.appslist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.internal.measurement.h4_2;
import com.ixvinix.overlay.R;

/**
 * Views of the apps list overlay (apps_list_view): search field, action icon and list.
 */
public final class AppsListBinding {
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final AppCompatImageView actionIcon;
  @NonNull
  public final EditText searchInput;
  @NonNull
  public final RecyclerView recyclerView;

  /** The list, as the loader names it. */
  @NonNull
  public final RecyclerView recycler;

  public AppsListBinding(@NonNull ViewGroup rootView, @NonNull AppCompatImageView actionIcon,
      @NonNull EditText searchInput, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.searchInput = searchInput;
    this.recyclerView = recyclerView;
    // The same RecyclerView object as recyclerView, not a copy.
    this.recycler = recyclerView;
  }

  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static AppsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached and only added afterwards. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.apps_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every bound view under rootView; the first one missing is named in the exception.
  @NonNull
  public static AppsListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just tried. For
    // example, a missing search input leaves id as apps_list_search_input, and that name goes into
    // the message.
    missingId: {
      id = R.id.apps_list_action_icon;
      AppCompatImageView actionIcon = (AppCompatImageView) h4_2.f(id, rootView);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.apps_list_search_input;
      EditText searchInput = (EditText) h4_2.f(id, rootView);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.apps_list_recycler;
      RecyclerView recyclerView = (RecyclerView) h4_2.f(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must be a ViewGroup or this cast throws ClassCastException.
      return new AppsListBinding((ViewGroup) rootView, actionIcon, searchInput, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Inflates the layout's children straight into parent, which becomes the root.
  @NonNull
  public static AppsListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With a non-null root and no attach flag, inflate adds the layout's views to parent. bind
    // then searches under parent.
    inflater.inflate(R.layout.apps_list_view, parent);
    return bind(parent);
  }
}
