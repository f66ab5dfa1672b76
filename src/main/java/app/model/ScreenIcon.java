package app.model;

import android.graphics.drawable.BitmapDrawable;

/**
 * Mutable holder pairing an icon bitmap with its label and component names.
 */
public final class ScreenIcon {
   public int iconWidth;
   public int iconHeight;
   public BitmapDrawable icon;
   public String label;
   public String packageName;
   public String activityName;
   // As a row of the blacklist table: its id, its profile and the app's name (profile_name)
   public int id;
   public int profileId;
   public String text;
}
