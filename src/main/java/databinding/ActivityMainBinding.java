/*
 * Holds the views of main_activity once they have been found by id. inflate loads the layout and
 * passes its root to bind, which checks each required view in turn and hands them all to the
 * constructor. The constructor fills each alias field from the same argument and also wraps the
 * permission wrapper's root in a BannerBinding. All fields are final, so they are set once here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bindings.AppLongPressViewBinding;
import bindings.BannerBinding;
import bindings.PermissionViewBinding;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvinix.overlay.R;

/**
 * Typed handles to the views of main_activity. MainActivity and its task helper name the same
 * views differently (navigation/bottomNavigation, appsFrame/overlaysContainer, contentFrame/
 * triggersContainer, sidebarFrame/sidebarContainer, permissionWrapper/warningBanner), so each
 * pair holds one view.
 */
public final class ActivityMainBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout appsFrame;

  @NonNull
  public final FrameLayout overlaysContainer;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout triggersContainer;

  @NonNull
  public final FrameLayout sidebarFrame;

  @NonNull
  public final FrameLayout sidebarContainer;

  @NonNull
  public final ProgressBar fragmentLoader;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final TextView glabels;

  @NonNull
  public final FrameLayout noticeFrame;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final PermissionViewBinding permissionWrapper;

  @NonNull
  public final BannerBinding warningBanner;

  @NonNull
  public final AppLongPressViewBinding longPressTooltip;

  public ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView navigation, @NonNull FrameLayout appsFrame,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout sidebarFrame,
      @NonNull ProgressBar fragmentLoader, @NonNull FrameLayout adView,
      @NonNull TextView glabels, @NonNull FrameLayout noticeFrame,
      @NonNull LinearLayout noticeLayout, @NonNull PermissionViewBinding permissionWrapper,
      @NonNull AppLongPressViewBinding longPressTooltip) {
    this.rootView = rootView;
    this.navigation = navigation;
    // Each alias is given the same reference as its partner, so both names always point at one
    // view.
    this.bottomNavigation = navigation;
    this.appsFrame = appsFrame;
    this.overlaysContainer = appsFrame;
    this.contentFrame = contentFrame;
    this.triggersContainer = contentFrame;
    this.sidebarFrame = sidebarFrame;
    this.sidebarContainer = sidebarFrame;
    this.fragmentLoader = fragmentLoader;
    this.adView = adView;
    this.glabels = glabels;
    this.noticeFrame = noticeFrame;
    this.noticeLayout = noticeLayout;
    this.permissionWrapper = permissionWrapper;
    // warningBanner is not looked up separately: it wraps the root of the bound permission layout,
    // so it covers the same views as permissionWrapper.
    this.warningBanner = new BannerBinding(permissionWrapper.getRoot());
    this.longPressTooltip = longPressTooltip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind works on the root alone; when attachToParent is true the root is
    // added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind decides whether every required view is present, so a missing one throws before the
    // caller gets a binding.
    return bind(root);
  }

  // Looks up every bound view under rootView; the first one missing is named in the exception.
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block while id still holds the missing view's id, which
    // the code after the block turns into a resource name.
    missingId: {
      id = R.id.navigation;
      BottomNavigationView navigation = (BottomNavigationView) h4_2.f(id, rootView);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.apps_frame;
      FrameLayout appsFrame = (FrameLayout) h4_2.f(id, rootView);
      if (appsFrame == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = (FrameLayout) h4_2.f(id, rootView);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.sidebar_frame;
      FrameLayout sidebarFrame = (FrameLayout) h4_2.f(id, rootView);
      if (sidebarFrame == null) {
        break missingId;
      }

      id = R.id.fragment_loader;
      ProgressBar fragmentLoader = (ProgressBar) h4_2.f(id, rootView);
      if (fragmentLoader == null) {
        break missingId;
      }

      id = R.id.ad_view;
      FrameLayout adView = (FrameLayout) h4_2.f(id, rootView);
      if (adView == null) {
        break missingId;
      }

      id = R.id.glabels;
      TextView glabels = (TextView) h4_2.f(id, rootView);
      if (glabels == null) {
        break missingId;
      }

      id = R.id.notice_frame;
      FrameLayout noticeFrame = (FrameLayout) h4_2.f(id, rootView);
      if (noticeFrame == null) {
        break missingId;
      }

      id = R.id.notice_layout;
      LinearLayout noticeLayout = (LinearLayout) h4_2.f(id, rootView);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.permission_wrapper;
      // The included layouts are fetched as plain views and then bound by their own binding
      // classes in the constructor call.
      View permissionWrapper = h4_2.f(id, rootView);
      if (permissionWrapper == null) {
        break missingId;
      }

      id = R.id.long_press_tooltip;
      View longPressTooltip = h4_2.f(id, rootView);
      if (longPressTooltip == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; rootView must be a LinearLayout, or the
      // cast throws.
      return new ActivityMainBinding((LinearLayout) rootView, navigation, appsFrame, contentFrame,
          sidebarFrame, fragmentLoader, adView, glabels, noticeFrame, noticeLayout,
          PermissionViewBinding.bind(permissionWrapper),
          AppLongPressViewBinding.bind(longPressTooltip));
    }
    // For example, if notice_frame is absent, id is R.id.notice_frame and the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
