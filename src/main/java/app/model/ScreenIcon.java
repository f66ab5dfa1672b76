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
}
