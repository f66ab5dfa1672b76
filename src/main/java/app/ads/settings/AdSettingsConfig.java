package app.ads.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.pp;
import com.google.android.gms.internal.measurement.h4_2;
import com.ixvinix.overlay.R;

/**
 * One class in two roles, as the shrinker left it. As a binding it holds the views of the picker
 * bottom sheets (picker_dialog: widget, shortcut and overlay pickers); as a holder it keeps the
 * player controls overlay's media session state (the view, its context, the session helper and the
 * controller of the active session). Fields of the role not in use stay null.
 */
public final class AdSettingsConfig {
  // Binding role
  public final LinearLayout root;
  public final TextView titleView;
  // The header label that an open search field hides; the same view as titleView.
  public final TextView labelView;
  public final SearchView searchView;
  public final AppCompatImageView refreshIcon;
  public final AppCompatImageView loadingView;
  public final RecyclerView recyclerView;

  // Holder role: callers cast each to its class (Context, PlayerControlsView, the session helper,
  // AdRewardTask).
  public final Object context;
  public final Object view;
  public Object sessionHelper;
  public Object rewardTask;

  private AdSettingsConfig(@NonNull LinearLayout root, @NonNull TextView titleView,
      @NonNull SearchView searchView, @NonNull AppCompatImageView refreshIcon,
      @NonNull AppCompatImageView loadingView, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.titleView = titleView;
    this.labelView = titleView;
    this.searchView = searchView;
    this.refreshIcon = refreshIcon;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.context = null;
    this.view = null;
  }

  // The media session holder of a player controls view.
  public AdSettingsConfig(@NonNull View view) {
    this.root = null;
    this.titleView = null;
    this.labelView = null;
    this.searchView = null;
    this.refreshIcon = null;
    this.loadingView = null;
    this.recyclerView = null;
    this.context = view.getContext();
    this.view = view;
    this.sessionHelper = new pp(this);
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdSettingsConfig inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.picker_dialog, parent, false);
    return new AdSettingsConfig((LinearLayout) root,
        (TextView) find(root, R.id.picker_title),
        (SearchView) find(root, R.id.picker_search),
        (AppCompatImageView) find(root, R.id.picker_refresh),
        (AppCompatImageView) find(root, R.id.picker_loading),
        (RecyclerView) find(root, R.id.picker_recycler));
  }

  private static View find(View root, int id) {
    View view = h4_2.f(id, root);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
