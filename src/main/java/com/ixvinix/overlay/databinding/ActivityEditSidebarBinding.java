/*
 * Binds the sidebar editor layout's views. inflate inflates activity_edit_sidebar and hands the
 * root to bind, which finds each view by id among the root's descendants through h4_2.f and builds
 * the binding from them. The root must be a LinearLayout, and tabLayout and editSidebarTabs are
 * the same TabLayout.
 */
package com.ixvinix.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.material.tabs.TabLayout;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.sidebar.SideBar;

/**
 * Views of the sidebar editor screen (activity_edit_sidebar).
 */
public final class ActivityEditSidebarBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat sidebarSwitch;
  @NonNull
  public final SideBar sidebarView;
  @NonNull
  public final TabLayout editSidebarTabs;

  /** The tab strip, as the support-library editor names it. */
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager editSidebarViewpager;
  @NonNull
  public final LinearLayout sidebarAdView;

  public ActivityEditSidebarBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat sidebarSwitch, @NonNull SideBar sidebarView,
      @NonNull TabLayout editSidebarTabs, @NonNull ViewPager editSidebarViewpager,
      @NonNull LinearLayout sidebarAdView) {
    this.rootView = rootView;
    this.sidebarSwitch = sidebarSwitch;
    this.sidebarView = sidebarView;
    this.editSidebarTabs = editSidebarTabs;
    // Gets the same instance as editSidebarTabs, so both fields always refer to one view.
    this.tabLayout = editSidebarTabs;
    this.editSidebarViewpager = editSidebarViewpager;
    this.sidebarAdView = sidebarAdView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so the binding's root is
    // the inflated layout itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_sidebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every bound view under rootView; the first one missing is named in the exception.
  @NonNull
  public static ActivityEditSidebarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block past the return. id still holds the id that was
    // last looked up, and it is named in the exception below.
    missingId: {
      id = R.id.sidebarSwitch;
      // h4_2.f searches only the root's descendants, never the root itself. A view found with a
      // different type fails this cast with a ClassCastException.
      SwitchCompat sidebarSwitch = (SwitchCompat) h4_2.f(id, rootView);
      if (sidebarSwitch == null) {
        break missingId;
      }

      id = R.id.sidebar_view;
      SideBar sidebarView = (SideBar) h4_2.f(id, rootView);
      if (sidebarView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout editSidebarTabs = (TabLayout) h4_2.f(id, rootView);
      if (editSidebarTabs == null) {
        break missingId;
      }

      id = R.id.edit_sidebar_viewpager;
      ViewPager editSidebarViewpager = (ViewPager) h4_2.f(id, rootView);
      if (editSidebarViewpager == null) {
        break missingId;
      }

      id = R.id.sidebar_adView;
      LinearLayout sidebarAdView = (LinearLayout) h4_2.f(id, rootView);
      if (sidebarAdView == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a LinearLayout.
      return new ActivityEditSidebarBinding((LinearLayout) rootView, sidebarSwitch, sidebarView,
          editSidebarTabs, editSidebarViewpager, sidebarAdView);
    }
    // getResourceName gives the full resource name of the missing id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
