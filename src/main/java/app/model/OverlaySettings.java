/*
 * Holds every setting of one overlay window, from size, location, colours and text to the options
 * of particular overlay types. The typed constructor seeds per-type defaults on top of the field
 * initializers, while the no-argument one keeps only the initializers. loadFromJson overwrites
 * most fields from a stored record and calls loadExtraFromJson last, so for the many keys both
 * methods read, the second read and its default decide the result. resolveMovePolicy combines the
 * global move preference with this overlay's movePolicy, disableEdit and allowMove. setMode,
 * getMode and reset serve OverlayModeController through sidebarPosition and profileId.
 */
package app.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.a4_2;

import app.overlay.core.OverlayLabels;
import app.overlay.core.OverlayPreferences;
import app.model.item.OverlayModeController;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONObject;

public final class OverlaySettings implements Serializable, OverlayModeController {
   /**
    * Stays -1 until loadFromJson sets it; a record without an id key gives 0, not -1.
    */
   public int id = -1;
   public int type;
   public int profileId;
   public int widgetId;
   /**
    * Portrait size. widthLand and heightLand hold the landscape size, and loadFromJson reads all
    * four with a default of 0.
    */
   public int width;
   public int height;
   public int widthLand;
   public int heightLand;
   /**
    * Many types replace this in the typed constructor, and loadFromJson reads it with a default of
    * 0 rather than this initializer.
    */
   public int backgroundColor = 9868954;
   /**
    * Starts at 100; only type 29 lowers it to 0 at construction, and loadFromJson reads it with a
    * default of 0.
    */
   public int visibility = 100;
   public boolean clickable;
   public String clickAction = null;
   public int format;
   public int textSize = 16;
   public int textColor = -16777216;
   public boolean isShowIcon;
   public boolean isShowLabel;
   public int iconSize;
   /**
    * Not written by Java serialization, so a deserialized object has no icon. loadFromJson
    * rebuilds it from a Base64 string.
    */
   public transient Drawable icon;
   public int orientation;
   public boolean isFullHeight;
   public int zOrder;
   public String browserUrl;
   public boolean showBrowserUrl;
   public int autoRefreshTime;
   public boolean browserStartDesk;
   public boolean browserTabs;
   public boolean browserLocation;
   public String overlayAnimation;
   /**
    * Backs OverlayModeController's mode through setMode and getMode.
    */
   public int sidebarPosition;
   public boolean keepPosition;
   /**
    * Portrait and landscape positions. loadFromJson parses all four from text, so each key must
    * hold a value Float.parseFloat accepts, or a NumberFormatException leaves the method.
    */
   public float locationX;
   public float locationY;
   public float locationXLand;
   public float locationYLand;
   public boolean allowMove;
   public boolean allowResize = true;
   public boolean disableEdit;
   public boolean showNotifications;
   public boolean clearNotifications;
   public int innerType;
   public int cornerRadius;
   public int strokeColor;
   public int strokeWidth;
   public boolean isFloatingApp;
   public boolean isAlwaysResize;
   public boolean isLocked;
   public String textValue;
   public int textStrokeColor;
   public int textStrokeWidth;
   public int sessionId;
   public boolean isMinimized;
   public String title;
   // A widget's label as " (label)", set when manager.OverlayManager builds a widget overlay
   public String animationName;
   public boolean isHidden;
   public boolean volumeShowRing;
   public boolean volumeShowMedia;
   public boolean volumeShowAlarm;
   public boolean navigationShowRing;
   public boolean navigationShowBack;
   public boolean navigationShowRecents;
   public boolean systemShowLock;
   public boolean systemShowNotifications;
   public boolean systemShowQuick;
   public boolean systemShowPower;
   /**
    * Starts at 15, but both load methods read it with a default of 0, so a record without the key
    * ends at 0.
    */
   public int iconSpace = 15;
   public int iconColor = -1;
   public boolean hideOnScreenshot;
   public boolean ignoreControls;
   public boolean isMetricUnits;
   public int secondaryTextSize = 16;
   public int secondaryTextColor = -16777216;
   public boolean isFullFullscreen = false;
   public boolean isHeadsUpDisplay = false;
   public boolean minimizeOnAction = true;
   /**
    * The value 3 means "derive from disableEdit and allowMove" in resolveMovePolicy. The typed
    * constructor replaces it with 4, 0 or 2, so 3 remains only after the no-argument constructor,
    * a stored 3, or loadExtraFromJson's default.
    */
   public int movePolicy = 3;
   public boolean saveSession;
   /**
    * Both load methods fall back to 3 when the key is absent, matching this initializer.
    */
   public int stockRefresh = 3;
   public String stockSymbol;
   public boolean browserNavBar;
   public String imagePath;
   public boolean matchPalette;
   public boolean speedometerDirection;
   public boolean isDigitalFont;
   /**
    * The initializers of the drag-area fields are repeated as fallbacks in both load methods, so
    * absent keys keep these values.
    */
   public boolean dragAreaOverride = false;
   /**
    * The default text is read from a string resource when the object is built. Both load methods
    * fall back to the same resource.
    */
   public String dragAreaPosition = a4_2.f().getString(R.string.prefs_key_sidebar_position_top);
   public int dragAreaColor = -14606047;
   public int dragAreaButtonColor = -1;
   public int dragAreaAlpha = 100;
   public int dragAreaSize = 25;
   public boolean dragAreaShowMinimize = true;
   public boolean dragAreaShowClose = true;
   public boolean dragAreaShowFullscreen = true;
   /**
    * loadExtraFromJson reads both notification colours with a default of 0, not these
    * initializers.
    */
   public int notificationTextColor = -1;
   public int notificationBgColor = -65536;
   // Order among sidebar items; -1 keeps the default order.
   public int position = -1;
   public int notificationCount;
   // Window state the service changes while the overlay shows: alpha percent and locks (touch is clickable).
   public int opacity = 100;
   public boolean editable = true;
   public boolean fullscreen;

   // The fullscreen state under the name OverlayManager.applyLayoutParams sets and reads it by.
   public boolean getShowDragArea() {
      return fullscreen;
   }

   public void setShowDragArea(boolean value) {
      fullscreen = value;
   }

   /**
    * Neither load method reads these flags, nor opacity, editable and fullscreen. They keep their
    * initial values until assigned directly.
    */
   public boolean globalMinimized;
   public boolean closeLocked;
   public boolean positionLocked;

   /**
    * Seeds defaults in order: the common values, then movePolicy from
    * OverlayLabels.isShortcutAllowed, then the switch, so a case can override both. For example,
    * type 20 ends with movePolicy 2 whatever the shortcut check gave.
    */
   public OverlaySettings(int overlayType) {
      this.type = overlayType;
      this.clickable = true;
      this.isShowIcon = true;
      this.format = 1;
      this.isFullHeight = false;
      this.orientation = 0;
      this.allowResize = true;
      this.isAlwaysResize = false;
      // Shortcut-capable types start at policy 4 and others at 0, the same choice
      // resolveMovePolicy makes for a movable overlay.
      if (OverlayLabels.isShortcutAllowed(overlayType)) {
         this.movePolicy = 4;
      } else {
         this.movePolicy = 0;
      }

      // Per-type defaults
      switch(overlayType) {
      // Type 0 falls through into default and its break. The default label sitting mid-switch does
      // not change how later cases match.
      case 0:
         this.backgroundColor = 0;
      default:
         break;
      case 1:
         this.textColor = -1;
         this.backgroundColor = -1560281088;
         break;
      case 2:
         this.isShowLabel = true;
         this.textSize = 12;
         this.textColor = -16537100;
         this.backgroundColor = -1560281088;
         break;
      case 3:
         this.textSize = 24;
         this.textColor = -1;
         this.backgroundColor = -1560281088;
         break;
      case 6:
         this.backgroundColor = -1560281088;
         this.isAlwaysResize = true;
         break;
      case 7:
      case 8:
      case 9:
         this.isShowLabel = true;
         this.iconSize = 48;
         break;
      // These types share the browser values. Only type 11 shows the URL. Types 105, 108, 109 and
      // 111 each get their own start URL, while 11 reaches the last branch.
      case 11:
      case 105:
      case 108:
      case 109:
      case 111:
         this.isAlwaysResize = false;
         this.backgroundColor = -1;
         this.browserTabs = true;
         this.autoRefreshTime = 0;
         boolean showUrl;
         if (overlayType == 11) {
            showUrl = true;
         } else {
            showUrl = false;
         }

         this.showBrowserUrl = showUrl;
         if (overlayType == 108) {
            this.browserUrl = "https://translate.google.com";
         } else if (overlayType == 105) {
            this.browserUrl = "https://m.youtube.com";
         } else if (overlayType == 109) {
            this.browserUrl = "https://google.com/maps";
         } else if (overlayType == 111) {
            this.browserUrl = "https://music.youtube.com";
         } else {
            this.browserUrl = "https://google.com";
         }
         break;
      case 14:
         this.backgroundColor = -1560281088;
         break;
      // These types share the background and text colours. The chain below adds extras for 22, 24,
      // 25, 26, 27 and 36, while 17, 18, 21, 35 and 39 keep only the shared values.
      case 17:
      case 18:
      case 21:
      case 22:
      case 24:
      case 25:
      case 26:
      case 27:
      case 35:
      case 36:
      case 39:
         this.backgroundColor = -13750738;
         this.textColor = -1;
         if (overlayType == 22) {
            this.textSize = 18;
         } else if (overlayType == 24) {
            this.isAlwaysResize = false;
            this.volumeShowRing = true;
            this.volumeShowMedia = true;
            this.volumeShowAlarm = true;
         } else if (overlayType == 25) {
            this.iconSpace = 15;
            this.iconSize = 24;
            this.iconColor = -1;
            this.isAlwaysResize = false;
            this.navigationShowRing = true;
            this.navigationShowBack = true;
            this.navigationShowRecents = true;
         } else if (overlayType == 26) {
            this.iconSpace = 15;
            this.iconSize = 32;
            this.iconColor = -1;
            this.isAlwaysResize = false;
            this.systemShowLock = true;
            this.systemShowNotifications = true;
            this.systemShowQuick = true;
            this.systemShowPower = true;
         } else if (overlayType == 27) {
            this.hideOnScreenshot = true;
            this.iconSize = 32;
            this.iconColor = -1;
         } else if (overlayType == 36) {
            this.iconSpace = 15;
            this.iconColor = -1;
            this.isAlwaysResize = false;
         }
         break;
      case 19:
      case 33:
         this.backgroundColor = -13750738;
         this.textColor = -1;
         this.textSize = 32;
         break;
      // Overrides the movePolicy chosen before the switch; with type 29, one of only two types
      // that start not clickable.
      case 20:
         this.movePolicy = 2;
         this.clickable = false;
         this.backgroundColor = -1560281088;
         break;
      case 23:
         this.textColor = -1;
         this.backgroundColor = -1560281088;
         this.textSize = 20;
         break;
      // isMetricUnits follows the default locale at construction time; a later locale change does
      // not update it.
      case 28:
         this.backgroundColor = -13750738;
         this.textColor = -16121;
         this.textSize = 72;
         this.secondaryTextSize = 16;
         this.secondaryTextColor = -1;
         this.isMetricUnits = com.bumptech.glide.e_2.usesMetricUnits(Locale.getDefault());
         this.speedometerDirection = false;
         break;
      // The only type that starts with visibility 0.
      case 29:
         this.backgroundColor = 0;
         this.clickable = false;
         this.visibility = 0;
         break;
      case 30:
      case 32:
         this.backgroundColor = -13750738;
         this.textColor = -1;
         break;
      case 31:
      case 34:
         this.backgroundColor = -13750738;
         this.textColor = -1;
         this.textSize = 16;
         this.secondaryTextSize = 16;
         this.secondaryTextColor = -1;
         break;
      case 37:
      case 38:
         this.textColor = -1;
         this.backgroundColor = -1560281088;
         break;
      // The last case, so it needs no break; no other type starts with ignoreControls true.
      case 113:
         this.ignoreControls = true;
         this.backgroundColor = -13750738;
         this.textColor = -1;
      }

   }

   /**
    * Keeps only the field initializers: type 0, but with the initializer background colour instead
    * of case 0's value, and movePolicy 3.
    */
   public OverlaySettings() {
   }

   @Override
   public final void setMode(int position) {
      this.sidebarPosition = position;
   }

   @Override
   public final int getMode() {
      return this.sidebarPosition;
   }

   /**
    * Only profileId changes, to -5000; every other field is left as it was.
    */
   @Override
   public final void reset() {
      this.profileId = -5000;
   }

   /**
    * Uses opt* reads, so absent keys become 0, false or empty text and replace the constructor
    * defaults. For example, a type 2 overlay loaded from a record without textSize ends with
    * textSize 0, not 12. The context is needed only to build the icon drawable.
    */
   public final void loadFromJson(Context context, JSONObject object) {
      this.id = object.optInt("id");
      this.profileId = object.optInt("profileId");
      this.type = object.optInt("type");
      this.widgetId = object.optInt("widgetId");
      this.width = object.optInt("width");
      this.height = object.optInt("height");
      this.widthLand = object.optInt("widthLand");
      this.heightLand = object.optInt("heightLand");
      this.locationX = Float.parseFloat(object.optString("locationX"));
      this.locationY = Float.parseFloat(object.optString("locationY"));
      this.locationXLand = Float.parseFloat(object.optString("locationXLand"));
      this.locationYLand = Float.parseFloat(object.optString("locationYLand"));
      this.zOrder = object.optInt("zOrder");
      this.browserUrl = object.optString("browserUrl");
      this.showBrowserUrl = object.optBoolean("showBrowserUrl");
      this.autoRefreshTime = object.optInt("autoRefreshTime");
      this.browserStartDesk = object.optBoolean("browserStartDesk");
      this.browserTabs = object.optBoolean("browserTabs");
      this.browserLocation = object.optBoolean("browserLocation");
      this.overlayAnimation = object.optString("overlayAnimation");
      this.sidebarPosition = object.optInt("sidebarPosition");
      this.keepPosition = object.optBoolean("keepPosition");
      this.innerType = object.optInt("innerType");
      // cornerRadius is stored under the key "corberRadius", here and in loadExtraFromJson, so
      // records must use that spelling.
      this.cornerRadius = object.optInt("corberRadius");
      this.strokeColor = object.optInt("strokeColor");
      this.strokeWidth = object.optInt("strokeWidth");
      this.isFloatingApp = object.optBoolean("isFloatingApp");
      this.isAlwaysResize = object.optBoolean("isAlwaysResize");
      this.textValue = object.optString("textValue");
      this.textStrokeColor = object.optInt("textStrokeColor");
      this.textStrokeWidth = object.optInt("textStrokeWidth");
      this.volumeShowRing = object.optBoolean("volumeShowRing");
      this.volumeShowMedia = object.optBoolean("volumeShowMedia");
      this.volumeShowAlarm = object.optBoolean("volumeShowAlarm");
      this.navigationShowRing = object.optBoolean("navigationShowRing");
      this.navigationShowBack = object.optBoolean("navigationShowBack");
      this.navigationShowRecents = object.optBoolean("navigationShowRecents");
      this.systemShowLock = object.optBoolean("systemShowLock");
      this.systemShowNotifications = object.optBoolean("systemShowNotifications");
      this.systemShowQuick = object.optBoolean("systemShowQuick");
      this.systemShowPower = object.optBoolean("systemShowPower");
      this.iconSpace = object.optInt("iconSpace");
      this.iconColor = object.optInt("iconColor");
      this.hideOnScreenshot = object.optBoolean("hideOnScreenshot");
      this.ignoreControls = object.optBoolean("ignoreControls");
      this.isMetricUnits = object.optBoolean("isMetricUnits");
      this.secondaryTextSize = object.optInt("secondaryTextSize");
      this.secondaryTextColor = object.optInt("secondaryTextColor");
      // Absent keys give false and 0 here. loadExtraFromJson then reads isFullFullscreen,
      // minimizeOnAction and movePolicy again with defaults true, true and 3, and its values are
      // the ones kept.
      this.isFullFullscreen = object.optBoolean("isFullFullscreen");
      this.isHeadsUpDisplay = object.optBoolean("isHeadsUpDisplay");
      this.minimizeOnAction = object.optBoolean("minimizeOnAction");
      this.movePolicy = object.optInt("movePolicy");
      this.dragAreaOverride = object.optBoolean("dragAreaOverride", false);
      this.dragAreaPosition = object.optString("dragAreaPosition", a4_2.f().getString(R.string.prefs_key_sidebar_position_top));
      this.dragAreaColor = object.optInt("dragAreaColor", -14606047);
      this.dragAreaButtonColor = object.optInt("dragAreaButtonColor", -1);
      this.dragAreaAlpha = object.optInt("dragAreaAlpha", 100);
      this.dragAreaSize = object.optInt("dragAreaSize", 25);
      this.dragAreaShowMinimize = object.optBoolean("dragAreaShowMinimize", true);
      this.dragAreaShowClose = object.optBoolean("dragAreaShowClose", true);
      this.dragAreaShowFullscreen = object.optBoolean("dragAreaShowFullscreen", true);
      this.saveSession = object.optBoolean("saveSession", false);
      this.stockRefresh = object.optInt("stockRefresh", 3);
      this.stockSymbol = object.optString("stockSymbol");
      this.browserNavBar = object.optBoolean("browserNavBar", false);
      this.imagePath = object.optString("imagePath");
      this.matchPalette = object.optBoolean("matchPalette", false);
      this.speedometerDirection = object.optBoolean("speedometerDirection", false);
      this.isDigitalFont = object.optBoolean("isDigitalFont", false);
      // These fields are read only here, not in loadExtraFromJson, so their constructor defaults
      // are lost whenever the key is absent.
      this.backgroundColor = object.optInt("backgroundColor");
      this.visibility = object.optInt("visibility");
      this.clickable = object.optBoolean("clickable");
      this.clickAction = object.optString("clickAction");
      this.format = object.optInt("format");
      this.textSize = object.optInt("textSize");
      this.textColor = object.optInt("textColor");
      this.isShowIcon = object.optBoolean("isShowIcon");
      this.isShowLabel = object.optBoolean("isShowLabel");
      this.iconSize = object.optInt("iconSize");
      this.orientation = object.optInt("orientation");
      this.isFullHeight = object.optBoolean("isFullHeight");
      // Read from isShowNotification and isClearNotification, but loadExtraFromJson assigns both
      // again from showNotifications and clearNotifications, and those keys decide the final
      // value.
      this.showNotifications = object.optBoolean("isShowNotification");
      this.clearNotifications = object.optBoolean("isClearNotification");
      // Runs last, so it overrides every field both methods share. For example, a record lacking
      // showBrowserUrl ends with true from this call, not false from the read above.
      this.loadExtraFromJson(object);
      // The icon is stored as a Base64-encoded bitmap
      String encodedIcon = object.optString("icon");
      // When the key is absent or empty, the current icon is kept rather than cleared.
      if (encodedIcon != null && !encodedIcon.equals("")) {
         // Flag 0 is Base64.DEFAULT. Text that is not valid Base64 throws
         // IllegalArgumentException, which is not caught here.
         byte[] bytes = Base64.decode(encodedIcon, 0);
         BitmapDrawable drawable;
         if (bytes != null) {
            // BitmapFactory returns null for bytes it cannot decode, and that null is passed on to
            // the drawable.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
         } else {
            drawable = null;
         }

         this.icon = drawable;
      }

   }

   /**
    * Public, so it can also run without loadFromJson. It reads the notification, edit and move
    * switches plus most of loadFromJson's per-type keys, with its own defaults such as allowResize
    * true, showBrowserUrl true and movePolicy 3.
    */
   public final void loadExtraFromJson(JSONObject object) {
      this.showNotifications = object.optBoolean("showNotifications");
      this.clearNotifications = object.optBoolean("clearNotifications");
      this.notificationTextColor = object.optInt("notificationTextColor");
      this.notificationBgColor = object.optInt("notificationBgColor");
      this.disableEdit = object.optBoolean("disableEdit");
      this.allowMove = object.optBoolean("allowMove");
      // allowResize falls back to true, matching its initializer, while allowMove and disableEdit
      // fall back to false.
      this.allowResize = object.optBoolean("allowResize", true);
      this.zOrder = object.optInt("zOrder");
      this.browserUrl = object.optString("browserUrl");
      this.showBrowserUrl = object.optBoolean("showBrowserUrl", true);
      this.autoRefreshTime = object.optInt("autoRefreshTime");
      this.browserStartDesk = object.optBoolean("browserStartDesk");
      this.browserTabs = object.optBoolean("browserTabs");
      this.browserLocation = object.optBoolean("browserLocation");
      this.overlayAnimation = object.optString("overlayAnimation");
      this.sidebarPosition = object.optInt("sidebarPosition");
      this.keepPosition = object.optBoolean("keepPosition");
      this.innerType = object.optInt("innerType");
      this.cornerRadius = object.optInt("corberRadius");
      this.strokeColor = object.optInt("strokeColor");
      this.strokeWidth = object.optInt("strokeWidth");
      this.isFloatingApp = object.optBoolean("isFloatingApp");
      this.isAlwaysResize = object.optBoolean("isAlwaysResize");
      this.textValue = object.optString("textValue");
      this.textStrokeColor = object.optInt("textStrokeColor");
      this.textStrokeWidth = object.optInt("textStrokeWidth");
      this.volumeShowRing = object.optBoolean("volumeShowRing");
      this.volumeShowMedia = object.optBoolean("volumeShowMedia");
      this.volumeShowAlarm = object.optBoolean("volumeShowAlarm");
      this.navigationShowRing = object.optBoolean("navigationShowRing");
      this.navigationShowBack = object.optBoolean("navigationShowBack");
      this.navigationShowRecents = object.optBoolean("navigationShowRecents");
      this.systemShowLock = object.optBoolean("systemShowLock");
      this.systemShowNotifications = object.optBoolean("systemShowNotifications");
      this.systemShowQuick = object.optBoolean("systemShowQuick");
      this.systemShowPower = object.optBoolean("systemShowPower");
      this.iconSpace = object.optInt("iconSpace");
      this.iconColor = object.optInt("iconColor");
      this.hideOnScreenshot = object.optBoolean("hideOnScreenshot");
      this.ignoreControls = object.optBoolean("ignoreControls");
      this.isMetricUnits = object.optBoolean("isMetricUnits");
      this.secondaryTextSize = object.optInt("secondaryTextSize");
      this.secondaryTextColor = object.optInt("secondaryTextColor");
      // Falls back to true, unlike the false field initializer, so a record without the key turns
      // full fullscreen on.
      this.isFullFullscreen = object.optBoolean("isFullFullscreen", true);
      this.isHeadsUpDisplay = object.optBoolean("isHeadsUpDisplay", false);
      this.minimizeOnAction = object.optBoolean("minimizeOnAction", true);
      // A missing movePolicy gives 3, which resolveMovePolicy then derives from disableEdit and
      // allowMove.
      this.movePolicy = object.optInt("movePolicy", 3);
      this.dragAreaOverride = object.optBoolean("dragAreaOverride", false);
      this.dragAreaPosition = object.optString("dragAreaPosition", a4_2.f().getString(R.string.prefs_key_sidebar_position_top));
      this.dragAreaColor = object.optInt("dragAreaColor", -14606047);
      this.dragAreaButtonColor = object.optInt("dragAreaButtonColor", -1);
      this.dragAreaAlpha = object.optInt("dragAreaAlpha", 100);
      this.dragAreaSize = object.optInt("dragAreaSize", 25);
      this.dragAreaShowMinimize = object.optBoolean("dragAreaShowMinimize", true);
      this.dragAreaShowClose = object.optBoolean("dragAreaShowClose", true);
      this.dragAreaShowFullscreen = object.optBoolean("dragAreaShowFullscreen", true);
      this.saveSession = object.optBoolean("saveSession", false);
      this.stockRefresh = object.optInt("stockRefresh", 3);
      this.stockSymbol = object.optString("stockSymbol");
      this.browserNavBar = object.optBoolean("browserNavBar", false);
      this.imagePath = object.optString("imagePath");
      this.matchPalette = object.optBoolean("matchPalette", false);
      this.speedometerDirection = object.optBoolean("speedometerDirection", false);
      this.isDigitalFont = object.optBoolean("isDigitalFont", false);
   }

   // A global policy other than 3 overrides this overlay's own setting
   public final int resolveMovePolicy() {
      // The global value is read twice, once to test it and once to return it. Example: global 3
      // and movePolicy 3, with disableEdit false and allowMove true on a shortcut-capable type,
      // gives 4. With allowMove false it gives 1, and disableEdit true gives 2 whatever allowMove
      // is.
      if (OverlayPreferences.getAllowMovePolicy() != 3) {
         return OverlayPreferences.getAllowMovePolicy();
      } else {
         int policy = this.movePolicy;
         // Any stored value other than 3 is returned unchanged.
         if (policy == 3) {
            if (this.disableEdit) {
               policy = 2;
            } else if (this.allowMove && OverlayLabels.isShortcutAllowed(this.type)) {
               policy = 4;
            } else if (this.allowMove && !OverlayLabels.isShortcutAllowed(this.type)) {
               policy = 0;
            } else {
               policy = 1;
            }
         }

         return policy;
      }
   }
}
