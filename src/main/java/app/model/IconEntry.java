/*
 * Mutable holder for an app entry's info, label, names and icon; the constructor leaves every
 * reference field null.
 */
package app.model;

import android.graphics.drawable.Drawable;

import apps.AppInfo;

public final class IconEntry {
   public AppInfo info;
   public String label;
   public String packageName;
   public String activityName;
   public Drawable icon;

   public IconEntry() {
      String unset = null;
      this.label = unset;
      this.packageName = unset;
      this.activityName = unset;
      this.icon = null;
   }
}
