/*
 * Builds, sizes, positions and stores floating overlays (app launchers, shortcuts, hosted app
 * widgets, browser panels and other typed views) and adds their views to a shared DragLayer. Each
 * creation path first fills an OverlaySettings record with default sizes for its type, then clamps
 * a position into the screen, wraps the content from OverlayViewFactory in an OverlayHolder, and
 * adds it through addOverlayView. saveOverlayToDb inserts the record through
 * OverlayServiceController and writes the returned id back into it. The `suppressed` flag and the
 * `dragLayer`, `callback` and `profileId` fields are shared by every path. `dragLayer` must be set
 * before any view is added while not suppressed.
 */
package manager;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.drag.DragLayer;
import com.ixvinix.overlay.view.overlay.ProfileMinimizerView;
import com.ixvinix.overlay.view.overlay.ShortcutView;
import com.ixvinix.overlay.view.overlay.SingleStockView;
import com.ixvinix.overlay.view.overlay.WidgetShortcutView;
import com.ixvinix.overlay.view.overlay.WidgetView;
import com.google.android.gms.internal.measurement.ContextProvider;
import com.google.android.gms.internal.measurement.ViewUtils;

import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;
import app.overlay.callbacks.OverlaySettingsConsumer;
import kotlin.jvm.internal.Intrinsics;
import app.service.OverlayServiceController;
import app.notifications.IconBinder;
import helpers.OverlayPositions;
import app.model.item.OverlayDragHandler;
import app.model.AppItem;
import app.model.ContinuationUtils;
import app.model.IconEntry;
import app.model.OverlaySettings;
import app.overlay.OverlayViewFactory;
import app.overlay.core.OverlayPreferences;
import repository.OverlayRepository;
import app.overlay.tasks.OverlayUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class OverlayManager {

    /**
     * Process-wide instance, created by the first getInstance call and reused after that.
     */
    public static OverlayManager instance;

    /**
     * Used only by saveOverlayToDb, to decide whether the first-overlay analytics check runs; it
     * may be null.
     */
    public ProfileOverlaysActivity activity;

    public final Context context;

    /**
     * Parent of every overlay view. addOverlayView, saveOverlayToDb and updateOverlayView read it
     * without a null check unless `suppressed` is set.
     */
    public DragLayer dragLayer;

    /**
     * Passed to each OverlayHolder through setCallback before the holder is added.
     */
    public ProfileOverlaysActivity callback;

    /**
     * Screen size as {portrait width, portrait height}. Clamping uses index 0 as the horizontal
     * bound in portrait and as the vertical bound in landscape.
     */
    public final int[] screenSize;

    public final OverlayViewFactory viewCreator;

    /**
     * Shared by every OverlayHolder this class creates. Its alternate-position flag is set once,
     * from the orientation at construction.
     */
    public final OverlayDragHandler layoutHelper;

    /**
     * Overwritten by every successful createWidgetData call, so it holds only the host view of the
     * last widget created there.
     */
    public AppWidgetHostView widgetHostView;

    public final AppWidgetManager appWidgetManager;

    /**
     * Created with a fixed host id, so createOverlayView's restore path allocates and deletes
     * widget ids in that host.
     */
    public final AppWidgetHost appWidgetHost;

    /**
     * Launcher entry that minimizer overlays (types 102 and 107) show as their icon. It is looked
     * up once for the current profileId and then reused.
     */
    public AppItem minimizerState;

    /**
     * When true, no overlay view is added to or updated in the drag layer; data is still built and
     * saved.
     */
    public boolean suppressed;

    /**
     * Copied into every OverlaySettings built here, and used for the minimizer lookup.
     */
    public int profileId;

    /**
     * Requested top-left location for new overlays in each orientation. storeDimensionsForOverlay
     * clamps it. This class only reads these points.
     */
    public final Point portraitSize = new Point();

    public final Point landscapeSize = new Point();

    /**
     * Lazy singleton without locking. A context passed after the first call is ignored.
     */
    public static OverlayManager getInstance(final Context context) {
        if (OverlayManager.instance == null) {
            OverlayManager.instance = new OverlayManager(context);
        }
        return OverlayManager.instance;
    }

    public OverlayManager(final Context context) {
        super();
        this.context = context;
        this.layoutHelper = new OverlayDragHandler(null, context);
        this.viewCreator = new OverlayViewFactory(context, false);
        // Both the widget manager and the host are bound to the application context from
        // ContextProvider, not the passed context.
        this.appWidgetManager = AppWidgetManager.getInstance(ContextProvider.getAppContext());
        this.appWidgetHost = new AppWidgetHost(ContextProvider.getAppContext(), 14797);
        // Stored width and height are swapped when the stored orientation is not portrait. For
        // example, 2340x1080 recorded in landscape becomes {1080, 2340}.
        int width = OverlayPreferences.getScreenWidth();
        int height = OverlayPreferences.getScreenHeight();
        final int orientation = OverlayPreferences.getStoredOrientation();
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            screenSize = new int[] { width, height };
        } else {
            screenSize = new int[] { height, width };
        }
        // True in landscape. Only the orientation at construction time is applied here.
        layoutHelper.setAlternatePosition(context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Single gate for adding views. While suppressed, the holder is dropped here, but callers
     * still save its data.
     */
    public final void addOverlayView(final OverlayHolder overlayRoot, final FrameLayout.LayoutParams params) {

        if (suppressed) return;

        dragLayer.addView(overlayRoot, params);
    }


    /**
     * Adds a type 8 launcher overlay for the chosen entry. The view is attached and added before
     * saveOverlayToDb inserts the record and assigns its id.
     */
    public final void addNewOverlay(final IconEntry selectedFav) {

        final OverlaySettings overlayData = createOverlayData(selectedFav);

        final ViewGroup overlayContent = viewCreator.createView(8);

        ((OverlaySettingsConsumer) overlayContent).applyOverlay(overlayData);

        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(overlayData.width, overlayData.height);

        params.gravity = Gravity.TOP | Gravity.LEFT;
        // Turns the shared portraitSize/landscapeSize request into clamped margins for this view
        // and stores those locations in overlayData.
        storeDimensionsForOverlay(overlayData, params, overlayData.width, overlayData.height);
        final OverlayHolder overlayRoot = new OverlayHolder(context, layoutHelper);
        overlayRoot.setCallback(callback);
        overlayRoot.attachContent(overlayContent, overlayData);
        addOverlayView(overlayRoot, params);
        saveOverlayToDb(overlayData, false);
    }

    /**
     * Default square of toPixels(60) in both orientations. The entry's activityName becomes the
     * click action, and the overlay is clickable.
     */
    public final OverlaySettings createOverlayData(final IconEntry selectedFav) {
        final int defaultDimension = OverlayUtils.toPixels(context, 60);
        OverlaySettings overlayData = new OverlaySettings(8);
        overlayData.width = defaultDimension;
        overlayData.height = defaultDimension;
        overlayData.widthLand = defaultDimension;
        overlayData.heightLand = defaultDimension;
        overlayData.type = 8;
        overlayData.clickAction = selectedFav.activityName;
        overlayData.clickable = true;
        overlayData.profileId = profileId;
        return overlayData;
    }

    /**
     * Builds the data, saves it to get an id, and then creates and adds the view. When suppressed,
     * the holder only carries the data and is never attached to a parent.
     */
    public final OverlayHolder createOverlayHolder(final int type, final int innerType, final String targetUrl) {

        final OverlaySettings overlayData = buildOverlayData(type, innerType, targetUrl, false);

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(overlayData.width,
                overlayData.height);

        params.gravity = Gravity.TOP | Gravity.LEFT;

        // Type 20 skips position clamping, so its margins stay 0 and its stored locations keep the
        // values OverlaySettings starts with.
        if (type != 20) {
            storeDimensionsForOverlay(overlayData, params, overlayData.width, overlayData.height);
        }

        final OverlayHolder rootView = new OverlayHolder(context, layoutHelper);
        rootView.setCallback(callback);

        // Saved before the content is built, so applyOverlay and attachContent already see the
        // database id.
        overlayData.id = saveOverlayToDb(overlayData, false);

        if (!suppressed) {
            final ViewGroup overlay = viewCreator.createView(type);
            ((OverlaySettingsConsumer) overlay).applyOverlay(overlayData);
            rootView.attachContent(overlay, overlayData);
            addOverlayView(rootView, params);
        } else {
            // No content view is created while suppressed. The holder gets the data through
            // setOverlayData instead of attachContent.
            rootView.setOverlayData(overlayData);
            return rootView;
        }
        return rootView;
    }

    /**
     * Uses the same width and height for both orientations when clamping, with the requested
     * points from portraitSize and landscapeSize.
     */
    public final void storeDimensionsForOverlay(final OverlaySettings overlayData,
                                                final FrameLayout.LayoutParams params,
                                                final int viewWidth,
                                                final int viewHeight) {

        AppLogger.INSTANCE.info("calculateAndStoreDimensionsForCreatedOverlay", "location -> port:" +
                portraitSize.toString() + ". land:" + landscapeSize.toString());

        applyClampedMargins(overlayData, params, viewWidth, viewHeight, viewWidth, viewHeight, portraitSize.x,
                portraitSize.y, landscapeSize.x, landscapeSize.y);

    }

    /**
     * Clamps each location so the overlay stays inside the screen, then sets the margins for the
     * current orientation. Example with screenSize {1080, 2340}, portrait width 60 and portraitX
     * 1050: 1050+60=1110 is at least 1080, so portraitX becomes 1020. A negative value becomes 0.
     * Because the check is >=, an overlay ending exactly at the edge is set again to the same
     * value.
     */
    public final void applyClampedMargins(final OverlaySettings overlayData, final FrameLayout.LayoutParams params, final int portraitWidth, final int portraitHeight, final int landscapeWidth, final int landscapeHeight, int portraitX, int portraitY, int landscapeX, int landscapeY) {
        if (portraitX < 0) {
            portraitX = 0;
        } else if (portraitX + portraitWidth >= screenSize[0]) {
            portraitX = screenSize[0] - portraitWidth;
        }
        if (portraitY < 0) {
            portraitY = 0;
        } else if (portraitY + portraitHeight >= screenSize[1]) {
            portraitY = screenSize[1] - portraitHeight;
        }
        // Landscape bounds swap the two screen dimensions: X is limited by screenSize[1] and Y by
        // screenSize[0].
        if (landscapeX < 0) {
            landscapeX = 0;
        } else if (landscapeX + landscapeWidth >= screenSize[1]) {
            landscapeX = screenSize[1] - landscapeWidth;
        }
        if (landscapeY < 0) {
            landscapeY = 0;
        } else if (landscapeY + landscapeHeight >= screenSize[0]) {
            landscapeY = screenSize[0] - landscapeHeight;
        }
        // Locations in both orientations are always stored, even though only one pair is applied
        // to params below.
        overlayData.locationX = portraitX;
        overlayData.locationY = portraitY;
        overlayData.locationXLand = landscapeX;
        overlayData.locationYLand = landscapeY;
        // Any orientation other than portrait, including undefined, takes the landscape margins.
        if (context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            params.leftMargin = portraitX;
            params.topMargin = portraitY;
        } else {
            params.leftMargin = landscapeX;
            params.topMargin = landscapeY;
        }

    }

    /**
     * Sets a default toPixels(60) square, then replaces the size according to `type` and browser
     * options according to `innerType`. It inserts the record only when saveToDb is set. Types
     * without a case keep the default square.
     */
    public final OverlaySettings buildOverlayData(final int type, final int innerType, final String externalUrl, final boolean saveToDb) {
        final int defaultDimension = OverlayUtils.toPixels(context, 60);
        final OverlaySettings overlayData = new OverlaySettings(type);
        overlayData.width = defaultDimension;
        overlayData.height = defaultDimension;
        overlayData.widthLand = defaultDimension;
        overlayData.heightLand = defaultDimension;
        overlayData.type = type;
        // Types 20 and 29 are not clickable; every other type is.
        overlayData.clickable = type != 20 && type != 29;
        overlayData.innerType = innerType;
        overlayData.profileId = profileId;
        // The local context shadows the field, so all sizes below are computed from the
        // application context.
        final Context context = ContextProvider.getAppContext();
        final int defaultLength = OverlayUtils.toPixels(context, 60);
        switch (overlayData.type) {
            // Height is width divided by 1.55, cut off to an int. If toPixels gives 300 for 100,
            // the height is (int)193.5 = 193.
            case 3: {
                final int baseWidth = OverlayUtils.toPixels(context, 100);
                overlayData.width = baseWidth;
                overlayData.height = (int) (baseWidth / 1.55);
                overlayData.widthLand = baseWidth;
                overlayData.heightLand = (int) (baseWidth / 1.55);
                break;
            }
            // Half of the portrait screen, with the halves swapped for landscape. For {1080, 2340}
            // this gives 540x1170 in portrait and 1170x540 in landscape.
            case 6: {
                final int[] screenSize;
                final int screenWidth = OverlayPreferences.getScreenWidth();
                final int screenHeight = OverlayPreferences.getScreenHeight();
                final int screenOrientation = OverlayPreferences.getStoredOrientation();
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    screenSize = new int[]{screenWidth, screenHeight};
                } else {
                    screenSize = new int[]{screenHeight, screenWidth};
                }
                int halfWidth = screenSize[0] / 2;
                int halfHeight = screenSize[1] / 2;
                overlayData.width = halfWidth;
                overlayData.height = halfHeight;
                overlayData.widthLand = halfHeight;
                overlayData.heightLand = halfWidth;
                break;
            }
            // These types share a tall panel with height 1.5 times width. For example, 825 wide
            // gives (int)1237.5 = 1237 tall.
            case 11:
            case 15:
            case 31:
            case 34:
            case 105:
            case 108:
            case 109:
            case 111:
            case 112: {
                final int wideWidth = OverlayUtils.toPixels(context, 275);
                overlayData.width = wideWidth;
                overlayData.height = (int) (wideWidth * 1.5);
                overlayData.widthLand = wideWidth;
                overlayData.heightLand = (int) (wideWidth * 1.5);
                break;
            }
            case 12: {
                final int wideWidth = OverlayUtils.toPixels(context, 225);
                overlayData.width = wideWidth;
                overlayData.height = wideWidth;
                overlayData.widthLand = wideWidth;
                overlayData.heightLand = wideWidth;
                break;
            }
            case 14:
            case 17:
            case 18:
            case 23: {
                final int wideWidth = OverlayUtils.toPixels(context, 275);
                overlayData.width = wideWidth;
                overlayData.height = (int) (wideWidth / 1.5);
                overlayData.widthLand = wideWidth;
                overlayData.heightLand = (int) (wideWidth / 1.5);
                break;
            }
            // Takes the whole portrait screen, and the swapped pair in landscape.
            case 20: {
                final int[] screenSize;
                final int screenWidth = OverlayPreferences.getScreenWidth();
                final int screenHeight = OverlayPreferences.getScreenHeight();
                final int screenOrientation = OverlayPreferences.getStoredOrientation();
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    screenSize = new int[]{screenWidth, screenHeight};
                } else {
                    screenSize = new int[]{screenHeight, screenWidth};
                }
                overlayData.width = screenSize[0];
                overlayData.height = screenSize[1];
                overlayData.widthLand = screenSize[1];
                overlayData.heightLand = screenSize[0];
                break;
            }
            case 21: {
                final int wideWidth = OverlayUtils.toPixels(context, 275);
                overlayData.width = wideWidth;
                overlayData.height = (int) (wideWidth / 1.2);
                overlayData.widthLand = wideWidth;
                overlayData.heightLand = (int) (wideWidth / 1.2);
                break;
            }
            // Width is toPixels(200); the height uses the default toPixels(60) computed on the
            // application context.
            case 22: {
                int baseWidth = OverlayUtils.toPixels(context, 200);
                overlayData.width = baseWidth;
                overlayData.height = defaultLength;
                overlayData.widthLand = baseWidth;
                overlayData.heightLand = defaultLength;
                break;
            }
            case 24: {
                final int wideWidth = OverlayUtils.toPixels(context, 275);
                overlayData.width = wideWidth;
                overlayData.height = (int) (wideWidth / 1.55);
                overlayData.widthLand = wideWidth;
                overlayData.heightLand = (int) (wideWidth / 1.55);
                break;
            }
            case 25: {
                // Sizes here come from dpToPxApp rather than toPixels.
                int baseWidth = OverlayUtils.dpToPxApp(125);
                overlayData.width = baseWidth;
                overlayData.height = defaultLength;
                overlayData.widthLand = baseWidth;
                overlayData.heightLand = defaultLength;
                break;
            }
            // The width depends on the platform API level: 200 on Android 9 (P) and later, 150
            // before.
            case 26: {
                int prayerWidth;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    prayerWidth = OverlayUtils.dpToPxApp(200);
                } else {
                    prayerWidth = OverlayUtils.dpToPxApp(150);
                }
                overlayData.width = prayerWidth;
                overlayData.height = defaultLength;
                overlayData.widthLand = prayerWidth;
                overlayData.heightLand = defaultLength;
                break;
            }
            // Portrait-shaped: the width is the base divided by 1.3, and the height is the base
            // itself.
            case 28: {
                final int wideWidth = OverlayUtils.toPixels(context, 275);
                overlayData.width = (int) (wideWidth / 1.3);
                overlayData.height = wideWidth;
                overlayData.widthLand = (int) (wideWidth / 1.3);
                overlayData.heightLand = wideWidth;
                break;
            }
            case 30:
            case 32: {
                final int wideWidth = OverlayUtils.toPixels(context, 350);
                overlayData.width = wideWidth;
                overlayData.height = (int) (wideWidth / 1.3);
                overlayData.widthLand = wideWidth;
                overlayData.heightLand = (int) (wideWidth / 1.3);
                break;
            }
            case 33: {
                final int wideWidth = OverlayUtils.toPixels(context, 280);
                final int wideHeight = OverlayUtils.toPixels(context, 100);
                overlayData.width = wideWidth;
                overlayData.height = wideHeight;
                overlayData.widthLand = wideWidth;
                overlayData.heightLand = wideHeight;
                break;
            }
            case 35: {
                final int wideWidth = OverlayUtils.toPixels(context, 275);
                overlayData.width = (int) (wideWidth / 1.77);
                overlayData.height = wideWidth;
                overlayData.widthLand = (int) (wideWidth / 1.77);
                overlayData.heightLand = wideWidth;
                break;
            }
            // Integer division, so a base of 1050 gives 350 and 1051 also gives 350.
            case 36: {
                int baseWidth = OverlayUtils.toPixels(context, 350);
                overlayData.width = baseWidth;
                overlayData.height = baseWidth / 3;
                overlayData.widthLand = baseWidth;
                overlayData.heightLand = baseWidth / 3;
                break;
            }
            case 39: {
                int baseWidth = OverlayUtils.toPixels(context, 275);
                overlayData.width = baseWidth;
                overlayData.height = baseWidth / 3;
                overlayData.widthLand = baseWidth;
                overlayData.heightLand = baseWidth / 3;
                break;
            }
            // Screen-relative size. For {1080, 2340}: width 1080-135 = 945; height
            // 2340-(int)1300.0 = 1040; landscape width 2340-292 = 2048; landscape height
            // 1080-(int)600.0 = 480.
            case 113: {
                final int[] screenSize;
                final int storedWidth = OverlayPreferences.getScreenWidth();
                final int storedHeight = OverlayPreferences.getScreenHeight();
                final int orientation = OverlayPreferences.getStoredOrientation();
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    screenSize = new int[]{storedWidth, storedHeight};
                } else {
                    screenSize = new int[]{storedHeight, storedWidth};
                }
                final int screenWidth = screenSize[0];
                final int screenHeight = screenSize[1];
                overlayData.width = screenWidth - screenWidth / 8;
                overlayData.height = screenHeight - (int) (screenHeight / 1.8);
                overlayData.widthLand = screenHeight - screenHeight / 8;
                overlayData.heightLand = screenWidth - (int) (screenWidth / 1.8);
                break;
            }
            default:
                break;
        }

        // Chosen by innerType, not by type. Each browser inner type allows moving and hides the
        // address bar and tabs. 105, 108, 109 and 111 use fixed start addresses, and 109 also
        // enables location.
        switch (innerType) {
            case 105:
                overlayData.allowMove = true;
                overlayData.browserUrl = "https://m.youtube.com";
                overlayData.showBrowserUrl = false;
                overlayData.browserTabs = false;
                break;
            case 108:
                overlayData.allowMove = true;
                overlayData.browserUrl = "https://translate.google.com";
                overlayData.showBrowserUrl = false;
                overlayData.browserTabs = false;
                break;
            case 109:
                overlayData.allowMove = true;
                overlayData.browserUrl = "https://google.com/maps";
                overlayData.showBrowserUrl = false;
                overlayData.browserLocation = true;
                overlayData.browserTabs = false;
                break;
            // Inner types 110 and 112 take the caller's externalUrl as the start address, which
            // may be null.
            case 110:
                overlayData.allowMove = true;
                overlayData.showBrowserUrl = false;
                overlayData.browserTabs = false;
                overlayData.browserUrl = externalUrl;
                break;
            case 111:
                overlayData.allowMove = true;
                overlayData.browserUrl = "https://music.youtube.com";
                overlayData.showBrowserUrl = false;
                overlayData.browserTabs = false;
                break;
            case 112:
                overlayData.allowMove = true;
                overlayData.browserUrl = externalUrl;
                overlayData.showBrowserUrl = false;
                overlayData.browserTabs = false;
                break;
            default:
                break;
        }

        // When saveToDb is true, the record's id is filled in by saveOverlayToDb before it is
        // returned.
        if (saveToDb) {
            saveOverlayToDb(overlayData, false);
        }
        return overlayData;
    }


    /**
     * Rebuilds the view for stored data and adds it to the drag layer. It picks the content by
     * type: widget (0, 10), shortcut (7), widget shortcut (9), minimizer (102, 107), stock view
     * (33) or a factory view. Margins and size come from the stored values for the current
     * orientation, without clamping. It returns null only for null data.
     */
    public final OverlayHolder createOverlayView(final OverlaySettings overlayData) {

        if (overlayData == null) {
            return null;
        }
        final OverlayHolder overlayRoot = new OverlayHolder(context, layoutHelper);
        final int type = overlayData.type;
        // Types 0 and 10 fall to the widget branch at the end.
        if (type != 0 && type != 10) {
            if (type == 7) {
                final ViewGroup shortCut = viewCreator.createView(7);
                String[] clickAction = null;
                if (!TextUtils.isEmpty(overlayData.clickAction)) {
                    // The click action is split on the same separator createShortcutData joins
                    // with, so index 1 is the shortcut title. If that part is missing, the
                    // application name is shown instead.
                    clickAction = overlayData.clickAction.split("<<<@>>>");
                }
                ((ShortcutView) shortCut).setIcon(overlayData.icon);
                if (clickAction != null && clickAction.length >= 2) {
                    ((ShortcutView) shortCut).setLabel(clickAction[1]);
                } else {
                    ((ShortcutView) shortCut).setLabel(context.getString(R.string.application_name));
                }
                ((OverlaySettingsConsumer) shortCut).applyOverlay(overlayData);
                overlayRoot.attachContent(shortCut, overlayData);
            } else if (type == 9) {
                // Here widgetId holds the id of another stored overlay, not a widget id. If that
                // overlay is not found, no content is attached and the holder is still added
                // empty.
                OverlaySettings widgetEntry = OverlayServiceController.findOverlay(overlayData.widgetId);
                if (widgetEntry != null) {
                    final ViewGroup widgetShortCut = viewCreator.createView(9);
                    final AppWidgetProviderInfo widgetInfo = appWidgetManager.getAppWidgetInfo(widgetEntry.widgetId);
                    // A null widgetInfo, a missing package or any other exception while loading
                    // the provider icon falls into the catch, which shows the bundled app icon.
                    try {
                        final PackageManager pm = context.getPackageManager();
                        ApplicationInfo provider = pm.getApplicationInfo(widgetInfo.provider.getPackageName(), 0);
                        final Drawable icon = context.getPackageManager().getApplicationIcon(provider);
                        ((WidgetShortcutView) widgetShortCut).setIcon(icon);
                    } catch (final Exception e) {
                        ((WidgetShortcutView) widgetShortCut).setIcon(R.drawable.app_icon);
                    }
                    if (widgetInfo != null) {
                        ((WidgetShortcutView) widgetShortCut).setLabel(widgetInfo.label != null ? widgetInfo.label : context.getString(R.string.application_name));
                        if (!TextUtils.isEmpty(widgetInfo.label)) {
                            overlayRoot.titleSuffix = " (" + widgetInfo.label + ")";
                        }
                    } else if (OverlayUtils.parseWidgetInfo(widgetEntry.clickAction) != null) {
                        final String[] clickAction = OverlayUtils.parseWidgetInfo(widgetEntry.clickAction);
                        final String packageName = clickAction[0];
                        final String className = clickAction[1];
                        List<AppWidgetProviderInfo> allProviders = appWidgetManager.getInstalledProviders();
                        AppWidgetProviderInfo foundProvider = null;
                        for (AppWidgetProviderInfo item : allProviders) {
                            if (Intrinsics.areEqual(item.provider.getPackageName(), packageName) &&
                                    Intrinsics.areEqual(item.provider.getClassName(), className)) {
                                foundProvider = item;
                                break;
                            }
                        }
                        if (foundProvider == null) {
                            overlayRoot.setStatusText(2);
                        }
                    }

                    ((OverlaySettingsConsumer) widgetShortCut).applyOverlay(overlayData);
                    overlayRoot.attachContent(widgetShortCut, overlayData);
                }
            } else if (type != 102 && type != 107) {
                if (type == 33) {
                    SingleStockView stockView = new SingleStockView(viewCreator.context, overlayData);
                    stockView.applyOverlay(overlayData);
                    overlayRoot.attachContent(stockView, overlayData);
                } else {
                    final ViewGroup defaultView =
                            viewCreator.createView(type);
                    ((OverlaySettingsConsumer) defaultView).applyOverlay(overlayData);
                    overlayRoot.attachContent(defaultView, overlayData);
                }
            } else {
                // The minimizer entry is cached for later minimizer overlays.
                if (minimizerState == null) {
                    minimizerState = OverlayRepository.findMinimizer(this.profileId);
                }
                final ViewGroup minimized = viewCreator.createView(102);
                IconBinder.bindAppIcon(minimizerState, ((ProfileMinimizerView) minimized).iconView, false);
                ((OverlaySettingsConsumer) minimized).applyOverlay(overlayData);
                overlayRoot.attachContent(minimized, overlayData);
            }
        } else {
            // Widget branch. If the stored id no longer resolves, a type 0 overlay (but not type
            // 10) tries to find its provider by the package and class kept in clickAction.
            int widgetId = overlayData.widgetId;
            AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);

            if (appWidgetInfo != null && !TextUtils.isEmpty(appWidgetInfo.label)) {
                overlayRoot.titleSuffix = " (" + appWidgetInfo.label + ")";
            }

            // parseWidgetInfo is called twice: once to test for null, then again to use the
            // result.
            if (appWidgetInfo == null && OverlayUtils.parseWidgetInfo(overlayData.clickAction) != null && type == 0) {
                final String[] clickAction = OverlayUtils.parseWidgetInfo(overlayData.clickAction);
                final String packageName = clickAction[0];
                final String className = clickAction[1];
                for (final AppWidgetProviderInfo item : appWidgetManager.getInstalledProviders()) {
                    if (Intrinsics.areEqual(item.provider.getPackageName(), packageName) &&
                            Intrinsics.areEqual(item.provider.getClassName(), className)) {
                        appWidgetInfo = item;
                        break;
                    }
                }
                // Status 2 is set when the provider is not installed.
                if (appWidgetInfo == null) {
                    // app not installed
                    overlayRoot.setStatusText(2);
                } else {
                    AppLogger.INSTANCE.info("c0", "createOverlayFromData: restoring widget");
                    // A provider with a configuration activity is not bound here; the holder only
                    // gets status 0.
                    if (appWidgetInfo.configure != null) {
                        overlayRoot.setStatusText(0);
                    } else {
                        // Allocate widgetId for widget, try bind if failed then set binding error.
                        widgetId = appWidgetHost.allocateAppWidgetId();
                        boolean allowed = appWidgetManager.bindAppWidgetIdIfAllowed(widgetId, appWidgetInfo.provider);
                        AppLogger.INSTANCE.info("c0", "createOverlayFromData: binding widget: " + allowed);
                        if (allowed) {
                            overlayData.widgetId = widgetId;
                            OverlayServiceController.updateOverlay(overlayData);
                        } else {
                            appWidgetHost.deleteAppWidgetId(widgetId);
                            widgetId = overlayData.widgetId;
                            overlayRoot.setStatusText(1);
                        }
                    }
                }
            }

            // Hosts the widget with whichever id and provider info the steps above left, so a
            // restored binding is shown right away.
            final WidgetView widget = (WidgetView) viewCreator.createView(0);

            AppWidgetHostView widgetHostView = appWidgetHost.createView(ContextProvider.getAppContext(), widgetId, appWidgetInfo);
            widgetHostView.setAppWidget(widgetId, appWidgetInfo);
            widget.setWidgetHostView(widgetHostView);
            widget.applyOverlay(overlayData);
            overlayRoot.attachContent(widget, overlayData);
        }

        // Stored sizes and locations are used as they are; only updateOverlayView and
        // storeDimensionsForOverlay clamp.
        final FrameLayout.LayoutParams params;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params = new FrameLayout.LayoutParams(overlayData.width, overlayData.height);
            params.leftMargin = (int) overlayData.locationX;
            params.topMargin = (int) overlayData.locationY;

        } else {
            params = new FrameLayout.LayoutParams(overlayData.widthLand, overlayData.heightLand);
            params.leftMargin = (int) overlayData.locationXLand;
            params.topMargin = (int) overlayData.locationYLand;
        }
        params.gravity = Gravity.TOP | Gravity.LEFT;

        overlayRoot.setCallback(callback);
        addOverlayView(overlayRoot, params);

        return overlayRoot;
    }

    /**
     * Builds type 7 data whose click action is the shortcut intent's URI, the separator and the
     * title, which createOverlayView splits again. The record is not saved here.
     */
    public final OverlaySettings createShortcutData(final Intent data, final String title, final Drawable icon) {
        final int defaultDimension = OverlayUtils.toPixels(context, 60);
        OverlaySettings overlayData = new OverlaySettings(7);
        overlayData.width = defaultDimension;
        overlayData.height = defaultDimension;
        overlayData.widthLand = defaultDimension;
        overlayData.heightLand = defaultDimension;
        overlayData.clickable = true;
        overlayData.profileId = profileId;
        overlayData.icon = icon;
        final Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        final String intentStr;
        if (intent != null) {
            intentStr = intent.toUri(0) + "<<<@>>>" + title;
        } else {
            // Without EXTRA_SHORTCUT_INTENT, a toast is shown and clickAction stays null, so a
            // restored shortcut falls back to the application-name label.
            Toast.makeText(context, R.string.error_shortcut_no_intent, Toast.LENGTH_LONG).show();
            intentStr = null;
        }
        overlayData.clickAction = intentStr;
        return overlayData;

    }

    /**
     * Creates shortcut view to be placed on drag layer
     *
     * @param data  Intent carrying the shortcut intent to be started on click
     * @param title Title of this shortcut view
     * @param icon  Icon of this shortcut view
     */
    public final void addShortcut(final Intent data, final String title, final Drawable icon) {
        // Sets the icon and label on the view directly, rather than reading them back from
        // clickAction, then positions, adds and saves the same way addNewOverlay does.
        final OverlaySettings overlayData = createShortcutData(data, title, icon);

        final ViewGroup overlayContent = viewCreator.createView(7);
        ((ShortcutView) overlayContent).setIcon(icon);
        ((ShortcutView) overlayContent).setLabel(title);

        ((OverlaySettingsConsumer) overlayContent).applyOverlay(overlayData);
        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(overlayData.width, overlayData.height);

        params.gravity = Gravity.TOP | Gravity.LEFT;
        this.storeDimensionsForOverlay(overlayData, params, overlayData.width, overlayData.height);
        final OverlayHolder overlayRoot = new OverlayHolder(this.context, this.layoutHelper);
        overlayRoot.setCallback(this.callback);
        overlayRoot.attachContent(overlayContent, overlayData);
        addOverlayView(overlayRoot, params);
        this.saveOverlayToDb(overlayData, false);
    }

    /**
     * Builds widget data for an already allocated id. It returns null if the id has no provider
     * info. saveConfig selects type 10 over type 0, and save controls whether the record is
     * inserted.
     */
    public final OverlaySettings createWidgetData(final int widgetId, final boolean saveConfig, final boolean save) {
        final AppWidgetProviderInfo appWidgetInfo = this.appWidgetManager.getAppWidgetInfo(
                widgetId);
        if (appWidgetInfo == null) {
            return null;
        }
        // Creating the host view here also replaces the `widgetHostView` field.
        this.widgetHostView = this.appWidgetHost.createView(ContextProvider.getAppContext(),
                widgetId, appWidgetInfo);
        this.widgetHostView.setAppWidget(widgetId, appWidgetInfo);
        final int defaultDimension = OverlayUtils.toPixels(context, 60);
        // Each side is the provider's minimum converted by toPixels, but never below the default.
        // For example, a minimum giving 150 px stays 150, while one giving 40 px becomes the
        // default.
        final int width = Math.max(OverlayUtils.toPixels(context, appWidgetInfo.minWidth), defaultDimension);

        final int height = Math.max(
                OverlayUtils.toPixels(context, appWidgetInfo.minHeight), defaultDimension);

        final OverlaySettings overlayData = new OverlaySettings(saveConfig ? 10 : 0);
        overlayData.width = width;
        overlayData.height = height;
        overlayData.widthLand = width;
        overlayData.heightLand = height;
        overlayData.profileId = profileId;
        overlayData.clickable = true;
        overlayData.widgetId = widgetId;

        // Fitting and offset centering run on the data before anything is stored.
        OverlayPositions.INSTANCE.fitToScreen(overlayData, true);
        OverlayPositions.centerOffsets(overlayData);
        final String packageName = appWidgetInfo.provider.getPackageName();
        final String className = appWidgetInfo.provider.getClassName();

        // The provider's package and class names are stored as JSON in clickAction. Only these two
        // strings survive if the widget id later stops resolving.
        final JSONObject jsonObj = new JSONObject();
        String widgetJson;
        try {
            jsonObj.put("widget_package_name", packageName);
            jsonObj.put("widget_class_name", className);
        } catch (final JSONException e) {
            AppLogger.INSTANCE.error(ContinuationUtils.class.getSimpleName(), "JSONException toString", e);
            widgetJson = "";
            overlayData.clickAction = widgetJson;
            if (!TextUtils.isEmpty(appWidgetInfo.label)) {
                // The provider label, in parentheses, is kept in animationName.
                overlayData.animationName = " (" + appWidgetInfo.label + ")";
            }
            if (save) {
                this.saveOverlayToDb(overlayData, false);
            }
            return overlayData;
        }
        widgetJson = jsonObj.toString();

        overlayData.clickAction = widgetJson;

        if (!TextUtils.isEmpty(appWidgetInfo.label)) {
            overlayData.animationName = " (" + appWidgetInfo.label + ")";
        }

        if (save) {
            this.saveOverlayToDb(overlayData, false);
        }

        return overlayData;
    }

    /**
     * Inserts one record and returns its id, which is also written into overlayData.id. First it
     * may log a first-overlay event, then centers offsets, renumbers the z-order of existing
     * overlays, and swaps the location pairs in landscape. With addMinimizer, it also builds, adds
     * and saves a type 9 shortcut that points at the new record.
     */
    public final int saveOverlayToDb(final OverlaySettings overlayData, final boolean addMinimizer) {
        AppLogger.INSTANCE.info("c0", "Inserting created overlays to db");
        // The tutorial preference is read only while an active activity is set. A missing cursor
        // or row counts as 0.
        if (this.activity != null && this.activity.isActive()) {
            final Uri uri = ViewUtils.getPreferenceUri(4, 0, "prefs_first_overlay_tutorial");
            final Cursor cursor = ContextProvider.getAppContext().getContentResolver().query(uri, null, null, null, null, null);
            int tutorialState;
            if (cursor != null && cursor.moveToFirst()) {
                tutorialState = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                cursor.close();
            } else {
                tutorialState = 0;
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The event is logged only when the tutorial value is not 1 and consumeFlag returns
            // true for the flag.
            if (tutorialState != 1 && OverlayPreferences.consumeFlag("funnel_first_overlay_added")) {
                AnalyticsLogger.logEvent("funnel_first_overlay_added");
            }
        }

        // Type 20 keeps its offsets unchanged.
        if (overlayData.type != 20) {
            OverlayPositions.centerOffsets(overlayData);
        }

        // Each OverlayHolder gets its child index as zOrder, and its view is refreshed through
        // updateOverlayView. This happens only while not suppressed and when reportProUsage
        // returns true.
        if (!suppressed && OverlayUtils.reportProUsage(context)) {
            if (dragLayer.getChildCount() > 0) {
                for (int i = 0; i < dragLayer.getChildCount(); i++) {
                    if (dragLayer.getChildAt(i) instanceof OverlayHolder) {
                        ((OverlayHolder) dragLayer.getChildAt(i)).overlayData.zOrder = i;
                        getInstance(context)
                                .updateOverlayView((((OverlayHolder) dragLayer.getChildAt(i)).overlayData));
                    }
                }
            }
        }

        // In landscape, the portrait and landscape location pairs are swapped before insertion, so
        // the stored record holds them in the opposite fields from the in-memory layout.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final float locationX = overlayData.locationX;
            final float locationY = overlayData.locationY;
            overlayData.locationX = overlayData.locationXLand;
            overlayData.locationY = overlayData.locationYLand;
            overlayData.locationXLand = locationX;
            overlayData.locationYLand = locationY;
        }
        // The inserted record's id becomes the return value and is written into overlayData.id.
        final int storedIndex = OverlayServiceController.insertOverlay(overlayData);

        AppLogger.INSTANCE.info("c0", "Inserted overlay with id: " + storedIndex + " and profile id: " + overlayData.profileId);

        overlayData.id = storedIndex;
        // The minimizer shortcut is a type 9 overlay whose widgetId field holds the new record's
        // id, as createOverlayView expects when it resolves type 9.
        if (addMinimizer) {
            final int defaultDimension = OverlayUtils.toPixels(context, 60);
            final OverlaySettings minimizedOverlay = new OverlaySettings(9);
            minimizedOverlay.width = defaultDimension;
            minimizedOverlay.height = defaultDimension;
            minimizedOverlay.widthLand = defaultDimension;
            minimizedOverlay.heightLand = defaultDimension;
            minimizedOverlay.type = 9;
            minimizedOverlay.clickAction = "";
            minimizedOverlay.clickable = true;
            minimizedOverlay.widgetId = storedIndex;
            minimizedOverlay.profileId = profileId;
            final ViewGroup defaultView = viewCreator.createView(9);
            // The just-inserted record is read back to get its real widget id. If it is not found,
            // nothing is added and only a verbose log line is written.
            final OverlaySettings widgetEntry = OverlayServiceController.findOverlay(storedIndex);
            if (widgetEntry != null) {
                final int widgetId = widgetEntry.widgetId;
                final AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
                // An icon failure is only printed, so the view keeps whatever icon it was created
                // with.
                try {
                    final PackageManager pm = context.getPackageManager();
                    ApplicationInfo appInfo = pm.getApplicationInfo(appWidgetInfo.provider.getPackageName(), 0);
                    final Drawable icon = context.getPackageManager().getApplicationIcon(appInfo);
                    ((WidgetShortcutView) defaultView).setIcon(icon);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                if (appWidgetInfo != null) {
                    ((WidgetShortcutView) defaultView).setLabel(appWidgetInfo.label != null ? appWidgetInfo.label : context.getString(R.string.application_name));
                }
                ((OverlaySettingsConsumer) defaultView).applyOverlay(minimizedOverlay);
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(minimizedOverlay.width, minimizedOverlay.height);
                params.gravity = Gravity.TOP | Gravity.LEFT;
                storeDimensionsForOverlay(minimizedOverlay, params, minimizedOverlay.width, minimizedOverlay.height);
                final OverlayHolder overlayRoot = new OverlayHolder(context, layoutHelper);
                overlayRoot.setCallback(callback);
                overlayRoot.attachContent(defaultView, minimizedOverlay);

                if (appWidgetInfo != null && !TextUtils.isEmpty(appWidgetInfo.label)) {
                    overlayRoot.titleSuffix = " (" + appWidgetInfo.label + ")";
                }

                addOverlayView(overlayRoot, params);

                // Saved with addMinimizer false, so the shortcut does not get a minimizer of its
                // own.
                saveOverlayToDb(minimizedOverlay, false);
            } else {
                AppLogger.INSTANCE.verbose("c0", "WHAT THE FUCK");
            }
        }
        // The logged locations are the values after the landscape swap, as they were inserted.
        AppLogger.INSTANCE.info("c0", "Overlay measurements: x:" + overlayData.locationX +
                " y:" + overlayData.locationY +
                " xLand:" + overlayData.locationXLand +
                " yLand:" + overlayData.locationYLand);
        return storedIndex;
    }

    /**
     * Re-applies new data to the first OverlayHolder whose data has the same id. It clamps both
     * location pairs with their own sizes and resizes the holder for the current orientation.
     * Nothing changes when no holder matches, the data is null, or the class is suppressed.
     */
    public final void updateOverlayView(final OverlaySettings overlayData) {
        if (overlayData == null || suppressed) {
            return;
        }
        int childCount = dragLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = this.dragLayer.getChildAt(i);
            if (child instanceof OverlayHolder) {
                final OverlayHolder holder = (OverlayHolder) child;
                // Matching is by id only, so data that has not been saved yet can match any holder
                // with the same default id.
                if (holder.overlayData.id == overlayData.id) {
                    ((OverlaySettingsConsumer) holder.contentView).applyOverlay(overlayData);
                    holder.setOverlayData(overlayData);
                    holder.invalidate();
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getLayoutParams();
                    int portraitX = (int) overlayData.locationX;
                    int portraitY = (int) overlayData.locationY;
                    int landscapeX = (int) overlayData.locationXLand;
                    int landscapeY = (int) overlayData.locationYLand;
                    // Unlike storeDimensionsForOverlay, this call uses the separate landscape
                    // width and height for the landscape clamp.
                    applyClampedMargins(overlayData, layoutParams, overlayData.width, overlayData.height,
                            overlayData.widthLand, overlayData.heightLand, portraitX, portraitY, landscapeX, landscapeY);
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        layoutParams.width = overlayData.width;
                        layoutParams.height = overlayData.height;
                        // The same LayoutParams object is set again so the holder picks up the
                        // changed margins and size.
                        holder.setLayoutParams(holder.getLayoutParams());
                    } else {
                        layoutParams.width = overlayData.widthLand;
                        layoutParams.height = overlayData.heightLand;
                        holder.setLayoutParams(holder.getLayoutParams());
                    }
                    break;
                }
            }
        }
    }

}
