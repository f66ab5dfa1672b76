/*
 * Holds one app entry's settings and reads them from a JSON record. parseFromJson reads the
 * required identity fields with get* calls and the optional ones with opt*. It then reads the flag
 * group through parseFlags, the nested "extraData" object and any attached profiles. toJson writes
 * back only that flag group, under the same keys parseFlags reads. setMode, getMode and reset
 * expose position and inSidebar through OverlayModeController, and clone makes a shallow copy, so
 * the lists and the profile map are shared with the original.
 */
package app.model;

import android.graphics.drawable.Drawable;

import com.ixvinix.overlay.model.dto.AttachedProfile;

import app.model.item.OverlayModeController;
import app.analytics.AppLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppItem implements Cloneable, Serializable, OverlayModeController {
   public int id;
   public int type;
   public String title;
   public boolean isOn;
   public String appPackage;
   /**
    * Java serialization skips transient fields, so a deserialized copy has a null icon until one
    * is assigned again.
    */
   public transient Drawable icon;
   public boolean inSidebar;
   public int position;
   public ArrayList widgetList;
   public ArrayList actionList;
   public ArrayList eventList;
   public boolean showMinimize;
   public boolean hideOnClick;
   public boolean minimizeOnClick;
   public boolean startMinimized;
   public boolean showOnLockScreen;
   public boolean showOnlyOnLockScreen;
   public boolean longPressMinimizer;
   public boolean closeAllProfiles;
   /**
    * Starts at -1, but parseFromJson replaces it with 0 when the record has no eventType key.
    */
   public int eventType = -1;
   public int floatingAppPosition;
   public String activityClass;
   public boolean runtimeMinimizer;
   public boolean customApp;
   public String eventExtraDataMain;
   public String eventExtraDataSecondary;
   public String eventExtraDataIconPackage;
   /**
    * Keyed by AttachedProfile.profileId. parseAttachedProfiles only adds to it and nothing here
    * clears it, so a repeated parse keeps earlier entries, and a repeated id replaces the earlier
    * profile.
    */
   public HashMap attachedProfiles = new HashMap();

   @Override
   public final void setMode(int newPosition) {
      this.position = newPosition;
   }

   @Override
   public final int getMode() {
      return this.position;
   }

   @Override
   public final void reset() {
      this.inSidebar = false;
   }

   public final void parseFromJson(JSONObject object) {
      // Fresh lists on every parse, left empty here, so items from a previous parse are dropped.
      this.widgetList = new ArrayList();
      this.actionList = new ArrayList();
      this.eventList = new ArrayList();

      try {
         // Each get* call throws JSONException for a missing or mistyped key. The catch below then
         // ends the parse: fields read so far stay set and the rest keep their old values.
         this.id = object.getInt("id");
         this.type = object.getInt("type");
         this.title = object.getString("title");
         this.isOn = object.getBoolean("isOn");
         this.appPackage = object.optString("appPackage");
         this.inSidebar = object.getBoolean("inSidebar");
         this.activityClass = object.optString("activityClass");
         this.eventType = object.optInt("eventType");
         this.parseFlags(object);
         // extraData is required; without it the event extras and the attached profiles below are
         // not read.
         JSONObject extraData = object.getJSONObject("extraData");
         this.eventExtraDataMain = extraData.optString("eventExtraDataMain");
         this.eventExtraDataSecondary = extraData.optString("eventExtraDataSecondary");
         this.eventExtraDataIconPackage = extraData.optString("eventExtraDataIconPackage");
         JSONArray profiles = object.optJSONArray("attachedProfiles");
         if (profiles != null && profiles.length() > 0) {
            this.parseAttachedProfiles(profiles);
         }
      } catch (JSONException e) {
         AppLogger.INSTANCE.error("f", "Error creating JSONObject from string", e);
      }

   }

   public final void parseAttachedProfiles(JSONArray array) {
      AppLogger logger = AppLogger.INSTANCE;
      if (array != null && array.length() > 0) {
         try {
            for (int i = 0; i < array.length(); i++) {
               // Building the JSONObject for this log line throws JSONException when an element is
               // not a JSON object. That ends the whole loop, but profiles already added stay in
               // the map.
               logger.info("f", "Parsing Attached Profile: " + new JSONObject(array.get(i).toString()));
               AttachedProfile profile = new AttachedProfile();
               profile.loadFromJson(array.get(i).toString());
               this.attachedProfiles.put(profile.profileId, profile);
            }
         } catch (JSONException e) {
            logger.error("f", "Cannot create AttachedProfile from json, skipping...", e);
         }
      }
   }

   /**
    * Only the eleven flag fields are written, so parseFlags on the result restores them; identity,
    * lists, event extras and profiles are not included.
    */
   public final JSONObject toJson() {
      JSONObject object = new JSONObject();

      try {
         object.put("hideOnClick", this.hideOnClick);
         object.put("showMinimize", this.showMinimize);
         object.put("runtimeMinimizer", this.runtimeMinimizer);
         object.put("minimizeOnClick", this.minimizeOnClick);
         object.put("startMinimized", this.startMinimized);
         object.put("showOnLockScreen", this.showOnLockScreen);
         object.put("showOnlyOnLockScreen", this.showOnlyOnLockScreen);
         object.put("longPressMinimizer", this.longPressMinimizer);
         object.put("closeAllProfiles", this.closeAllProfiles);
         object.put("floatingAppPosition", this.floatingAppPosition);
         object.put("customApp", this.customApp);
      } catch (JSONException e) {
         AppLogger.INSTANCE.error("f", "Cannot create json", e);
      }

      return object;
   }

   /**
    * Absent keys give false, or 0 for floatingAppPosition, so every flag is overwritten even when
    * the record lacks it.
    */
   public final void parseFlags(JSONObject object) {
      this.showMinimize = object.optBoolean("showMinimize");
      this.runtimeMinimizer = object.optBoolean("runtimeMinimizer");
      this.hideOnClick = object.optBoolean("hideOnClick");
      this.minimizeOnClick = object.optBoolean("minimizeOnClick");
      this.startMinimized = object.optBoolean("startMinimized");
      this.showOnLockScreen = object.optBoolean("showOnLockScreen");
      this.showOnlyOnLockScreen = object.optBoolean("showOnlyOnLockScreen");
      this.longPressMinimizer = object.optBoolean("longPressMinimizer");
      this.closeAllProfiles = object.optBoolean("closeAllProfiles");
      this.floatingAppPosition = object.optInt("floatingAppPosition");
      this.customApp = object.optBoolean("customApp");
   }

   @Override
   public final Object clone() {
      try {
         // Because the class implements Cloneable, super.clone copies fields one by one.
         // References such as widgetList and attachedProfiles still point at the same objects.
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw rethrow(e);
      }
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // At the call in clone, T is inferred as RuntimeException, so no throws clause is required.
      // The cast is erased at runtime, and the original exception propagates unchanged.
      throw (T) thrown;
   }
}
