/*
 * Backs the sidebar's RecyclerView with entries that are either AppItem profiles or
 * OverlaySettings apps, both held as OverlayModeController. j inflates a row and wraps it in a
 * SidebarItemHolder. i binds it, reading show-text, text-size and indicator-colour preferences
 * from a preferences content provider on each bind. It also tints profiles whose id is in
 * activeIds and sizes the icon. As a TouchAdapter it reorders the list on drag and hands swiped
 * items to the SideBar.
 */
package app.list;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.w1_2;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.sidebar.SideBar;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.ads.overlay.BackgroundTask;
import app.analytics.AppLogger;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.model.item.OverlayModeController;
import app.notifications.IconBinder;
import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.OverlayUtils;
import touch.TouchAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class SidebarAdapter
    extends androidx.recyclerview.widget.v0_2
    implements TouchAdapter {

  /**
   * Log tag, also used by SidebarItemHolder when a row is clicked.
   */
  public final String tag = SidebarAdapter.class.getSimpleName();

  public final Context context;

  public final SideBar secondarySideBar;

  /**
   * Any element that is not an AppItem is cast to OverlaySettings when bound.
   */
  public final ArrayList items;
  /**
   * Ids of profiles whose title is drawn in the indicator colour; starts empty and is matched
   * against AppItem.id.
   */
  public final HashSet activeIds;

  /**
   * 0 shows each row's edit icon and turns clicks into a menu; the constructor starts in 1.
   */
  public int mode;

  public final SideBar sideBar;



  public SidebarAdapter(
          Context context,
          ArrayList adapterItems,
          SideBar secondarySideBar,
          SideBar sideBar) {
    super();
    this.context = context;
    this.secondarySideBar = secondarySideBar;
    this.items = adapterItems;
    this.mode = 1;
    this.sideBar = sideBar;
    this.activeIds = new HashSet();
  }

  @Override
  public final void onDragEnd() {
  }

  @Override
  public final void onDragStateChanged(
          int state) {
  }

  @Override
  public final void onItemSwiped(w1_2 viewHolder, int position) {
    try {
      // The SideBar receives the item while position still refers to it. Any exception is logged
      // instead of reaching the touch handling.
      SideBar sidebar = this.sideBar;
      if (sidebar != null) {
        sidebar.onItemDismissed((OverlayModeController) this.items.get(position));
      }

      this.a.f(position, 1);
      this.h();
    } catch (Exception exception) {
      AppLogger.INSTANCE.recordException(tag, "Can't dismiss sidebar item", exception, true);
    }
  }

  @Override
  public final boolean onItemMove(int fromAdapterPosition, int toAdapterPosition) {
    // The backing list is swapped first so later binds read the new order. The BackgroundTask then
    // runs on its own thread, off the UI thread.
    Collections.swap(items, fromAdapterPosition, toAdapterPosition);
    this.a.c(fromAdapterPosition, toAdapterPosition);
    new Thread(new BackgroundTask(this, 2)).start();
    return true;
  }

  /** Redraws every row, as the service does when the running profiles change. */
  public final void refresh() {
    h();
  }

  @Override
  public final int e() {
    return items.size();
  }

  @Override
  public final void i(w1_2 viewHolder, int position) {
    SidebarItemHolder holder = (SidebarItemHolder) viewHolder;
    OverlayModeController item = (OverlayModeController) this.items.get(position);
    // Preference read through the preferences provider, 0 when missing
    Uri showTextUri = h4_2.c(4, 0, "prefs_sidebar_show_text");
    Cursor cursor = a4_2.f().getContentResolver()
            .query(showTextUri, null, null, null, null, null);
    // Stays 0 when the query gives no cursor or no row; the cursor is closed either way.
    int showText = 0;
    if (cursor != null && cursor.moveToFirst()) {
      showText = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
    }
    if (cursor != null) {
      cursor.close();
    }
    TextView title = holder.titleView;
    if (showText == 1) {
      title.setVisibility(View.VISIBLE);

      // 17 is the default size, kept when the stored value is -2 or 17. Any other value, such as
      // 14, replaces it and is applied in sp by setTextSize.
      int fontSize = 17;
      Uri textSizeUri = h4_2.c(2, 17, "prefs_sidebar_text_size");
      Cursor textSizeCursor = a4_2.f().getContentResolver()
              .query(textSizeUri, null, null, null, null, null);
      if (textSizeCursor != null && textSizeCursor.moveToFirst()) {
        int value = textSizeCursor.getInt(textSizeCursor.getColumnIndexOrThrow("value"));
        if (value != -2 && value != 17) {
          fontSize = value;
        }
      }
      if (textSizeCursor != null) {
        textSizeCursor.close();
      }

      title.setTextSize(fontSize);
      title.setTextColor(OverlayPreferences.getSidebarTextColor());
    } else {
      title.setVisibility(View.GONE);
    }

    // Set again here so hidden titles get the colour too; an active profile overrides it further
    // down.
    title.setTextColor(OverlayPreferences.getSidebarTextColor());
    if (this.mode == 0) {
      holder.editView.setVisibility(View.VISIBLE);
    } else {
      holder.editView.setVisibility(View.GONE);
    }

    // Title and image are cleared first so a recycled holder never shows the previous entry's
    // content.
    title.setText("");
    AppCompatImageView iconView = holder.iconView;
    iconView.setImageDrawable(null);
    if (item instanceof AppItem) {
      AppItem profile = (AppItem) item;
      title.setText(profile.title);
      if (activeIds.contains(profile.id)) {
        // Default indicator colour as a packed ARGB int; a stored -2 or the default itself keeps
        // it.
        int indicatorColor = -13388315;
        Uri indicatorUri = h4_2.c(2, -13388315, "prefs_sidebar_indicator_color");
        Cursor indicatorCursor = a4_2.f().getContentResolver()
                .query(indicatorUri, null, null, null, null, null);
        if (indicatorCursor != null && indicatorCursor.moveToFirst()) {
          int value = indicatorCursor.getInt(indicatorCursor.getColumnIndexOrThrow("value"));
          if (value != -2 && value != -13388315) {
            indicatorColor = value;
          }
        }
        if (indicatorCursor != null) {
          indicatorCursor.close();
        }

        title.setTextColor(indicatorColor);
      }

      IconBinder.bindAppIcon(profile, iconView, true);
    } else {
      OverlaySettings overlay = (OverlaySettings) item;
      // clickAction is used as a package name for the label and the fallback icon.
      String clickAction = overlay.clickAction;
      PackageManager pm = this.context.getPackageManager();

      try {
        // If the package is not installed, the title stays empty and the stack trace is printed.
        ApplicationInfo applicationInfo = pm.getApplicationInfo(clickAction, 0);
        title.setText(pm.getApplicationLabel(applicationInfo));
        if (overlay.icon == null) {
          iconView.setImageDrawable(pm.getApplicationIcon(clickAction));
        }
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }

      Drawable icon = overlay.icon;
      // A custom overlay icon, when present, wins over the installed app's icon.
      if (icon != null) {
        iconView.setImageDrawable(icon);
      }
    }

    // Both sides come from the same icon-size preference, so the icon is square and resized on
    // every bind.
    iconView.getLayoutParams().height = OverlayUtils.getMeasurement(this.context,
        OverlayPreferences.getSidebarIconSize());
    iconView.getLayoutParams().width = OverlayUtils.getMeasurement(this.context,
            OverlayPreferences.getSidebarIconSize());
    // A fresh long-click listener tied to this adapter and holder replaces any from an earlier
    // bind.
    iconView.setOnLongClickListener(new SidebarItemLongClickListener(this, holder));
  }

  @Override
  public final w1_2 j(ViewGroup parent, int viewType) {
    // Passing parent with false gives the row the parent's layout params while leaving attachment
    // to RecyclerView.
    View view = LayoutInflater
            .from(parent.getContext())
            .inflate(
                    R.layout.sidebar_item,
                    parent,
                    false);
    return new SidebarItemHolder(this, view);
  }
}
