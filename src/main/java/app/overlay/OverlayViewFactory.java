/*
 * Maps integer overlay type codes to new views and to drawable icons, and builds the list of codes
 * offered on this device from its features and Android version. It also wraps package manager
 * lookups and an instant-app check, all through the context stored at construction. initialize is
 * separate from the rest: it queues background work on a pool with at most one thread. createView
 * and getIconResource use the same codes but cover different sets, so a code can get an icon and
 * still have no view (null), or get a view and only the generic icon.
 */
package app.overlay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.view.ViewGroup;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.ApplicationView;
import com.ixvinix.overlay.view.overlay.AppsListView;
import com.ixvinix.overlay.view.overlay.BatteryView;
import com.ixvinix.overlay.view.overlay.BrightnessSliderView;
import com.ixvinix.overlay.view.overlay.BrowserView;
import com.ixvinix.overlay.view.overlay.CalculatorView;
import com.ixvinix.overlay.view.overlay.CameraView;
import com.ixvinix.overlay.view.overlay.ClipboardView;
import com.ixvinix.overlay.view.overlay.ClockView;
import com.ixvinix.overlay.view.overlay.CloseProfileOverlay;
import com.ixvinix.overlay.view.overlay.ContactDialerView;
import com.ixvinix.overlay.view.overlay.DateView;
import com.ixvinix.overlay.view.overlay.DummyView;
import com.ixvinix.overlay.view.overlay.FlashlightView;
import com.ixvinix.overlay.view.overlay.ImageOverlayView;
import com.ixvinix.overlay.view.overlay.NavigationBarView;
import com.ixvinix.overlay.view.overlay.NotificationsHistoryView;
import com.ixvinix.overlay.view.overlay.PermissionCheckView;
import com.ixvinix.overlay.view.overlay.PlayerControlsView;
import com.ixvinix.overlay.view.overlay.PlayerOverlayView;
import com.ixvinix.overlay.view.overlay.ProfileMinimizerView;
import com.ixvinix.overlay.view.overlay.ShortcutView;
import com.ixvinix.overlay.view.overlay.SingleCounterView;
import com.ixvinix.overlay.view.overlay.SlideshowView;
import com.ixvinix.overlay.view.overlay.SpeedometerView;
import com.ixvinix.overlay.view.overlay.StayAwakeOverlay;
import com.ixvinix.overlay.view.overlay.StopwatchView;
import com.ixvinix.overlay.view.overlay.SystemActionsView;
import com.ixvinix.overlay.view.overlay.TakeScreenshotView;
import com.ixvinix.overlay.view.overlay.TallyCounterView;
import com.ixvinix.overlay.view.overlay.TextOverlayView;
import com.ixvinix.overlay.view.overlay.TimerView;
import com.ixvinix.overlay.view.overlay.ToggleView;
import com.ixvinix.overlay.view.overlay.VolumeControlView;
import com.ixvinix.overlay.view.overlay.WeatherView;
import com.ixvinix.overlay.view.overlay.WidgetShortcutView;
import com.ixvinix.overlay.view.overlay.WidgetView;

import app.notifications.BackgroundTask;

import loading.InitCallback;

import compat.InstantAppChecker;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import emoji.ComponentInitializer;
import emoji.NamedThreadFactory;

public final class OverlayViewFactory implements ComponentInitializer {

    /**
     * Which context is stored here depends on the constructor: the one-argument form stores the
     * application context, while the two-argument form stores the given object unchanged.
     */
    public final Context context;

    /**
     * Stores the application context rather than the given one, so the factory does not keep an
     * activity or service context alive for its own lifetime.
     */
    public OverlayViewFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    // Uses the given context as is, without switching to the application context.
    public OverlayViewFactory(Context context, boolean keepContext) {
        // OverlayFactoryProvider reaches this constructor after resolving the application context
        // itself, falling back to the given context when that is null, so storing the argument
        // directly keeps whichever one it chose.
        this.context = context;
    }

    @Override
    public void initialize(InitCallback initCallback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        // With a core size of 0 and an unbounded queue, the executor starts a single worker when
        // none exists and queues later tasks instead of adding threads. Queued tasks therefore run
        // one at a time on that one thread.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                /* corePoolSize= */ 0,
                /* maximumPoolSize= */ 1,
                /* keepAliveTime= */ 15L,
                /* unit= */ TimeUnit.SECONDS,
                /* workQueue= */ new LinkedBlockingDeque(),
                /* threadFactory= */ threadFactory
        );
        // This call requires a positive keepAliveTime and throws IllegalArgumentException
        // otherwise; the 15-second value meets that. The idle worker exits after 15 seconds, so
        // the pool holds no thread once the work is done.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // initialize returns as soon as the task is queued, without waiting for it to finish.
        // BackgroundTask receives this factory, the callback and the executor itself, and its code
        // decides when initCallback is invoked.
        threadPoolExecutor.execute(new BackgroundTask(this, initCallback, threadPoolExecutor, 9));
    }

    /**
     * Each call returns a new view built on the stored context, with no caching. Codes without a
     * case return null, including 108, 109 and 112, which getDefaultOverlayTypes can still list,
     * so callers must handle a null result.
     */
    public ViewGroup createView(int type) {
        Context context = this.context;
        // Arrow-form cases never fall through, so their order here does not matter; a code listed
        // in several labels, such as 14 and 20, shares a single branch.
        switch (type) {
            case 0 -> {
                return new WidgetView(context);
            }
            case 1 -> {
                return new ClockView(context);
            }
            case 2 -> {
                return new BatteryView(context);
            }
            case 3 -> {
                return new WeatherView(context);
            }
            case 21 -> {
                return new StopwatchView(context);
            }
            case 19 -> {
                return new SingleCounterView(context);
            }
            case 18 -> {
                return new TallyCounterView(context);
            }
            case 7 -> {
                return new ShortcutView(context);
            }
            case 17 -> {
                return new ClipboardView(context);
            }
            case 8 -> {
                return new ApplicationView(context);
            }
            case 12 -> {
                return new CalculatorView(context);
            }
            case 11 -> {
                return new BrowserView(context);
            }
            case 13 -> {
                return new FlashlightView(context);
            }
            case 6 -> {
                return new CameraView(context);
            }
            // Codes 14 and 20 build the same view class but get different icons from
            // getIconResource: dummy for 14 and screen filter for 20.
            case 14, 20 -> {
                return new DummyView(context);
            }
            case 15 -> {
                return new ContactDialerView(context);
            }
            case 22 -> {
                return new TimerView(context);
            }
            case 24 -> {
                return new VolumeControlView(context);
            }
            case 23 -> {
                return new TextOverlayView(context);
            }
            case 26 -> {
                return new SystemActionsView(context);
            }
            case 16 -> {
                return new ToggleView(context);
            }
            case 28 -> {
                return new SpeedometerView(context);
            }
            case 29 -> {
                return new StayAwakeOverlay(context);
            }
            case 30 -> {
                return new PlayerOverlayView(context);
            }
            case 31 -> {
                return new AppsListView(context);
            }
            case 32 -> {
                return new SlideshowView(context);
            }
            // Only 102 has its own icon; 104 and 107 build the same view but fall through to the
            // default android icon in getIconResource.
            case 102, 104, 107 -> {
                return new ProfileMinimizerView(context);
            }
            case 36 -> {
                return new PlayerControlsView(context);
            }
            // Both codes build a DateView, but getIconResource gives 37 the date icon and 38 the
            // alarm icon.
            case 37, 38 -> {
                return new DateView(context);
            }
            case 25 -> {
                return new NavigationBarView(context);
            }
            case 39 -> {
                return new BrightnessSliderView(context);
            }
            case 35 -> {
                return new ImageOverlayView(context);
            }
            case 27 -> {
                return new TakeScreenshotView(context);
            }
            case 34 -> {
                return new NotificationsHistoryView(context);
            }
            // Codes 113, 106, 26 and 16 all build views, but getIconResource has no case for any
            // of them, so each shows the default android icon.
            case 113 -> {
                return new PermissionCheckView(context);
            }
            case 106 -> {
                return new CloseProfileOverlay(context);
            }
            case 9 -> {
                return new WidgetShortcutView(context);
            }
        }
        // Reached only when no case matches. For example, code 112 from the default list ends here
        // and returns null.
        return null;
    }

    /**
     * Static, so it needs no context. It covers codes that createView cannot build (100, 101, 105,
     * 108, 109, 111, 112, 114), and any code without a case, such as 16 or 26, gets
     * ic_overlay_android.
     */
    public static int getIconResource(int type) {
        switch (type) {
            // Stacked case labels fall through to one return, so 0 and 9 share the widget icon
            // even though createView builds different views for them.
            case 0:
            case 9:
                return R.drawable.ic_overlay_widget;
            case 1:
                return R.drawable.ic_overlay_clock;
            case 2:
                return R.drawable.ic_overlay_battery;
            case 7:
                return R.drawable.ic_overlay_shortcut;
            case 8:
                return R.drawable.ic_overlay_application;
            case 35:
                return R.drawable.ic_overlay_image;
            case 23:
                return R.drawable.ic_overlay_text;
            // Code 112 shares the browser icon with 11, but only 11 has a createView case.
            case 11:
            case 112:
                return R.drawable.ic_overlay_browser;
            // Codes 105 and 111 share one icon, and neither has a view in createView.
            case 105:
            case 111:
                return R.drawable.ic_overlay_youtube;
            case 30:
                return R.drawable.ic_overlay_media_player;
            case 32:
                return R.drawable.ic_overlay_slideshow;
            case 31:
                return R.drawable.ic_overlay_apps_list;
            case 34:
                return R.drawable.ic_baseline_notifications_24;
            case 108:
                return R.drawable.ic_overlay_translate;
            case 114:
                return R.drawable.ic_baseline_folder_24;
            case 28:
                return R.drawable.ic_overlay_speedometer;
            case 109:
                return R.drawable.ic_overlay_maps;
            case 3:
                return R.drawable.ic_overlay_weather;
            case 36:
                return R.drawable.ic_overlay_player_controls;
            case 18:
                return R.drawable.ic_overlay_tally;
            case 24:
                return R.drawable.ic_overlay_volume;
            case 17:
                return R.drawable.ic_overlay_clipboard;
            case 27:
                return R.drawable.ic_overlay_screenshot;
            case 25:
                return R.drawable.ic_overlay_navigation;
            case 21:
                return R.drawable.ic_overlay_stopwatch;
            case 22:
                return R.drawable.ic_overlay_timer;
            case 20:
                return R.drawable.ic_overlay_screen_filter;
            case 29:
                return R.drawable.ic_overlay_stay_awake;
            case 6:
                return R.drawable.ic_overlay_camera;
            case 13:
                return R.drawable.ic_overlay_flashlight;
            case 15:
                return R.drawable.ic_overlay_dialer;
            case 12:
                return R.drawable.ic_overlay_calc;
            case 14:
                return R.drawable.ic_overlay_dummy;
            case 102:
                return R.drawable.ic_overlay_minimizer;
            // Code 19 reuses the tally icon of 18, although the two build different counter views.
            case 19:
                return R.drawable.ic_overlay_tally;
            case 39:
                return R.drawable.ic_overlay_brightness;
            case 37:
                return R.drawable.ic_overlay_date;
            case 38:
                return R.drawable.ic_overlay_alarm;
            case 101:
                return R.drawable.ic_overlay_in_app;
            case 100:
                return R.drawable.ic_overlay_in_app_pro;
            // Fallback for every code not listed above, including negative and unknown values.
            default:
                return R.drawable.ic_overlay_android;
        }
    }

    /**
     * The arguments are the reverse of PackageManager.getApplicationInfo: flags come first here
     * and are passed second. NameNotFoundException propagates when the package is not installed or
     * not visible to this app.
     */
    public android.content.pm.ApplicationInfo getApplicationInfo2(int flags, String packageName) throws android.content.pm.PackageManager.NameNotFoundException {

        return this.context.getPackageManager().getApplicationInfo(packageName, flags) ;
    }

    /**
     * Returns list of default overlays
     *
     * @return List<Integer> of overlays
     */
    public ArrayList getDefaultOverlayTypes() {
        // The list is rebuilt on every call, and codes are added in a fixed order that callers see
        // unchanged. The elements are autoboxed Integers in a raw ArrayList. Feature and version
        // checks are evaluated fresh each time, so the result reflects the current device.
        ArrayList overlays = new ArrayList();
        overlays.add(0); // ic_overlay_widget
        // Code 112 gets the browser icon but has no createView case, so creating it returns null.
        overlays.add(112); // ic_overlay_browser
        overlays.add(7); // ic_overlay_shortcut
        overlays.add(8); // ic_overlay_application
        overlays.add(35); // ic_overlay_image
        overlays.add(14); // ic_overlay_dummy
        overlays.add(23); // ic_overlay_text
        overlays.add(11); // ic_overlay_browser
        overlays.add(30); //ic_overlay_media_player
        overlays.add(32); // ic_overlay_slideshow
        overlays.add(31); // ic_overlay_apps_list
        overlays.add(34);
        // Code 108 has an icon but no view in createView.
        overlays.add(108); // ic_overlay_translate
        // FEATURE_LOCATION is queried separately for 28, 109 and 3. On a device without it, all
        // three are left out while the codes around them stay in order.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            overlays.add(28); // ic_overlay_speedometer
        }
        overlays.add(36); // ic_overlay_player_controls
        overlays.add(18); // ic_overlay_tally
        overlays.add(19); // ic_overlay_tally
        overlays.add(24); // ic_overlay_volume
        // Added only below API 29 (Android 10). Code 16 at the later check follows the same rule.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            overlays.add(17); // ic_overlay_clipboard
        }
        // Added only on API 28 and above, so no device gets both 27 and... more precisely, 27
        // appears on every device at API 28 or higher, regardless of the clipboard check above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            overlays.add(27); // ic_overlay_screenshot
        }
        overlays.add(25); //ic_overlay_navigation
        overlays.add(26);
        overlays.add(21); // ic_overlay_stopwatch
        overlays.add(22); //ic_overlay_timer
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            // Code 109 has an icon but no createView case.
            overlays.add(109); //ic_overlay_maps
        }
        overlays.add(20); //ic_overlay_screen_filter
        // FEATURE_CAMERA_ANY is true for any front, back or external camera, not only a rear one.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            overlays.add(6); // ic_overlay_camera
        }
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            overlays.add(3); //ic_overlay_weather
        }
        overlays.add(12);
        // Code 15 is offered only on devices that report telephony, so tablets without a phone
        // radio skip the dialer.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            overlays.add(15); // ic_overlay_dialer
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            overlays.add(16);
        }
        // Code 13 needs a camera flash, which a device can lack even when it has a camera, so this
        // is checked separately from code 6.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            overlays.add(13); // ic_overlay_flashlight
        }
        overlays.add(2); // ic_overlay_battery
        overlays.add(1); // ic_overlay_clock
        overlays.add(37); // ic_overlay_date
        overlays.add(38); // ic_overlay_alarm
        overlays.add(29); // ic_overlay_stay_awake
        // Code 9 shares the widget icon with 0 but builds a WidgetShortcutView instead of a
        // WidgetView.
        overlays.add(9); // ic_overlay_widget
        overlays.add(102); // ic_overlay_minimizer
        overlays.add(39); // ic_overlay_brightness
        return overlays;
    }

    public android.content.pm.PackageInfo getPackageInfo2(int flags, String packageName) throws android.content.pm.PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags) ;
    }

    /**
     * Indicates whether the caller of the API is an Instant App.
     *
     * @return Whether the caller is an Instant App
     */
    public boolean isCallerInstantApp() {
        // Outside an incoming binder call, getCallingUid returns this process's own uid, so local
        // calls take this branch and check this app itself through InstantAppSupport.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppSupport.isInstantApp(this.context);
        }
        // The calling package is looked up only when InstantAppChecker.isSupported() is true;
        // otherwise a foreign caller is reported as not instant.
        if (InstantAppChecker.isSupported()) {
            // getNameForUid returns null for a uid with no known package, and that case falls
            // through to false.
            String callingPackage = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (callingPackage != null) {
                return this.context.getPackageManager().isInstantApp(callingPackage);
            }
        }
        // Reached for a foreign caller whenever the check is unsupported or no name resolves for
        // its uid.
        return false;
    }
}
