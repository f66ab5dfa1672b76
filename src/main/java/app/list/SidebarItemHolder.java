/*
 * Holds the views of one sidebar row and handles clicks on its icon and title. In edit mode
 * (adapter mode 0), a click opens the item's popup menu. Otherwise it records the clicked position
 * on the SideBar and optionally closes all running overlays first. It then either asks the overlay
 * service to change a profile's status, starting the service if needed, or launches an overlay's
 * app or click action. Finally it may send an outside-click intent so the sidebar hides; each
 * setting is read from a preferences content provider at click time.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.w1_2;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.sidebar.SideBar;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.notifications.OverlayManager;
import touch.TouchViewHolder;

public final class SidebarItemHolder
    extends w1_2
    implements TouchViewHolder, View.OnClickListener {

  public final ImageView editView;
  public final AppCompatImageView iconView;
  public final TextView titleView;

  public final SidebarAdapter adapter;

  /**
   * Clicks are wired on the icon and title only; the edit icon gets no listener here.
   */
  public SidebarItemHolder(SidebarAdapter adapter, View itemView) {
    super(itemView);

    this.adapter = adapter;
    this.titleView = itemView.findViewById(R.id.sidebar_item_profile_title);
    this.iconView = itemView.findViewById(R.id.sidebar_item_profile_icon);
    this.editView = itemView.findViewById(R.id.sidebar_item_edit);
    this.iconView.setOnClickListener(this);
    this.titleView.setOnClickListener(this);
  }

  @Override
  public final void onItemClear() {
    // Undoes the highlight set in onItemSelected.
    x.setBackgroundColor(Color.TRANSPARENT);
  }

  @Override
  public final void onItemSelected() {
    x.setBackgroundColor(Color.LTGRAY);
  }

  @Override
  public final void onClick(View v) {
    SidebarAdapter adapter = this.adapter;
    if (adapter.mode == 0) {
      // In edit mode the menu is anchored to the clicked view and the click goes no further, so
      // nothing is launched or hidden.
      PopupMenu popupMenu =
              new PopupMenu(adapter.context, v);
      popupMenu.getMenuInflater()
              .inflate(R.menu.sidebar_item_menu, popupMenu.getMenu());
      popupMenu.setOnMenuItemClickListener(
              new SidebarMenuClickListener(
                      this, 1));
      popupMenu.show();
      return;
    }
    else {
      // Without a SideBar nothing happens at all, not even the hide-on-click step.
      if (adapter.sideBar != null) {
        AppLogger logger = AppLogger.INSTANCE;
        logger.info(adapter.tag,
            "Sidebar item clicked");
        SideBar sideBar = adapter.sideBar;
        int position = e();
        AnalyticsLogger.INSTANCE.logEvent("service usage", -1, "sidebar item click");
        Context context = sideBar.context;
        // A position of -1 skips item handling, but the hide-on-click step below still runs.
        if (position != -1) {
          // Preference read through the preferences provider, 0 when missing
          Uri closeProfilesUri = h4_2.c(4, 0, "prefs_sidebar_close_profiles");
          Cursor cursor = a4_2.f().getContentResolver()
                  .query(closeProfilesUri, null, null, null, null, null);
          // Defaults to 0; the finally block closes the cursor even if the column lookup throws.
          int closeProfiles = 0;
          if (cursor != null) {
            try {
              if (cursor.moveToFirst()) {
                closeProfiles = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
              }
            } finally {
              cursor.close();
            }
          }

          // Close-all is sent only when enabled and the click lands on a different entry than the
          // last one. Tapping the same entry twice therefore keeps its overlays open.
          if (closeProfiles == 1
                  && sideBar.selectedPosition != position) {
            e_2.w(sideBar.getContext(),
                    new Intent(OverlayService.ACTION_CLOSE_ALL));
          }

          // Stored before launching, so the next click on this position skips close-all.
          sideBar.selectedPosition = position;
          // A null or empty item list means nothing is launched.
          if (sideBar.items != null
                  && sideBar.items.size() > 0) {
            String sideBarTag = sideBar.TAG;
            logger.info(sideBarTag,
                    "handleSidebarItemClicked");
            OverlayManager overlayManager = OverlayManager.INSTANCE;
            if (sideBar.items.get(position) instanceof AppItem) {
              AppItem profile;
              try {
                profile = (AppItem) sideBar.items.get(position);
              } catch (Exception e) {
                logger.error(sideBarTag,
                        "handleSidebarItemClicked: failed to parse profile",
                        e);
                profile = null;
              }
              if (profile != null) {
                // A running service gets a status-change intent carrying the profile id. Otherwise
                // the service is started with start type 3 and the same id.
                if (OverlayManager.isOverlayServiceRunning(context)) {
                  logger.info(sideBarTag,
                          "Service is running, sending request");
                  Intent intent = new Intent(
                          OverlayService.ACTION_GLOBAL_PROFILE_STATUS_CHANGED);
                  intent.putExtra(OverlayService.EXTRA_PROFILE_ID,
                          profile.id);
                  e_2.w(context, intent);
                }
                else {
                  logger.info(sideBarTag,
                          "Service is NOT running, starting.");
                  Intent intent = new Intent(context, OverlayService.class);
                  intent.putExtra(OverlayService.ACTION_START_TYPE, 3);
                  intent.putExtra(OverlayService.EXTRA_PROFILE_ID,
                          profile.id);
                  overlayManager.startServiceSafely(intent);
                }
              }
            } else if (sideBar.items.get(position) instanceof OverlaySettings) {
              OverlaySettings overlay;
              try {
                overlay =
                        (OverlaySettings) sideBar.items.get(position);
              } catch (Exception e) {
                logger.error(sideBarTag,
                        "handleSidebarItemClicked: failed to parse overlay", e);
                overlay = null;
              }
              if (overlay != null) {
                // Overlays of type 7 go through their click action; every other type launches the
                // overlay app.
                if (overlay.type != 7) {
                  overlayManager.launchOverlayApp(context, overlay);
                } else {
                  overlayManager.launchClickAction(context, overlay);
                }
              }
            }
          }
        }

        // Preference read through the preferences provider, 1 when missing
        Uri hideOnClickUri = h4_2.c(4, 1, "prefs_sidebar_hide_on_click");
        Cursor cursor = a4_2.f().getContentResolver()
                .query(hideOnClickUri, null, null, null, null, null);
        // Defaults to 1, so the sidebar hides after a click unless the preference is stored as
        // something else.
        int hideOnClick = 1;
        if (cursor != null) {
          try {
            if (cursor.moveToFirst()) {
              hideOnClick = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
            }
          } finally {
            cursor.close();
          }
        }

        if (hideOnClick == 1) {
          e_2.w(
                  context,
                  new Intent("com.ixvinix.overlay.service.SidebarService.ACTION_CLICK_OUTSIDE"));
        }

      }
      return;
    }
  }
}
