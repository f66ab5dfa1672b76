package app.overlay.tasks;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.provider.FontRequest;
import androidx.recyclerview.widget.EmojiConfig;

import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.ixvinix.overlay.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.emoji.FontRequestLoader;
import app.model.OverlaySettings;
import app.overlay.core.OverlayPreferences;
import app.service.OverlayServiceController;
import app.stats.StatsState;
import forecast.WeatherRefresher;
import schema.TableInfo;
import sqlite.DatabaseConnection;

/**
 * The app's static helpers: units, window management, permissions, pro state, bitmaps.
 */
public final class OverlayUtils {

    // The stored purchase state; only the billing flow writes it (see OverlayPreferences).
    private static final String PRO_PURCHASED_KEY = "prefs_pro_application_purchased";

    // Joins the parts of a stored click action, as everywhere else in the app.
    private static final String DELIMITER = "<<<@>>>";

    private OverlayUtils() {
    }

    // ---- pro ----

    /** The sidebar calls this once it is built: its views follow the app's chosen language. */
    public static void init(Context context) {
        applyLanguage(context);
    }

    /**
     * Whether pro is owned: true only when the billing flow has stored a verified purchase.
     */
    public static boolean reportProUsage(Context context) {
        Cursor cursor = context.getContentResolver().query(h4_2.c(4, false, PRO_PURCHASED_KEY), null, null, null, null);
        boolean purchased = false;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                purchased = cursor.getInt(cursor.getColumnIndexOrThrow("value")) == 1;
            }
            cursor.close();
        }
        return purchased;
    }

    // Ordering by z-order and per-app blacklists are pro features.
    public static boolean hasAdvancedFeatures(Context context) {
        return reportProUsage(context);
    }

    // ---- units ----

    public static int toPixels(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    // Stored sizes (icon sizes, drag areas) are in dp.
    public static int getMeasurement(Context context, int dp) {
        return toPixels(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return toPixels(context, dp);
    }

    public static int dpToPx(int dp) {
        return toPixels(a4_2.f(), dp);
    }

    public static int dpToPxApp(int dp) {
        return toPixels(a4_2.f(), dp);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    // ---- windows ----

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static WindowManager getOverlayWindowManager(Context context) {
        return getWindowManager(context);
    }

    /** Configuration.ORIENTATION_LANDSCAPE when the display is wider than tall, else PORTRAIT. */
    public static int getOrientation(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size.x > size.y ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getScreenOrientation(WindowManager windowManager) {
        return getOrientation(windowManager);
    }

    public static void removeView(WindowManager windowManager, View view) {
        windowManager.removeView(view);
    }

    // A view that is not (or no longer) attached is left alone.
    public static void safelyRemoveView(WindowManager windowManager, View view) {
        if (view == null || !view.isAttachedToWindow()) {
            return;
        }
        try {
            windowManager.removeView(view);
        } catch (IllegalArgumentException e) {
            // Already removed by the system.
        }
    }

    public static void updateViewLayout(WindowManager windowManager, ViewGroup.LayoutParams params, View view) {
        windowManager.updateViewLayout(view, params);
    }

    public static void safelyUpdateView(WindowManager windowManager, ViewGroup.LayoutParams params, View view) {
        if (view == null || !view.isAttachedToWindow()) {
            return;
        }
        try {
            windowManager.updateViewLayout(view, params);
        } catch (IllegalArgumentException e) {
            // Removed while the update was pending.
        }
    }

    /** Whether the two views' on-screen rectangles meet. */
    public static boolean isOverlapping(View first, View second) {
        if (first == null || second == null) {
            return false;
        }
        int[] location = new int[2];
        first.getLocationOnScreen(location);
        Rect firstRect = new Rect(location[0], location[1], location[0] + first.getWidth(), location[1] + first.getHeight());
        second.getLocationOnScreen(location);
        Rect secondRect = new Rect(location[0], location[1], location[0] + second.getWidth(), location[1] + second.getHeight());
        return Rect.intersects(firstRect, secondRect);
    }

    /** Window animation style for an animation name; -1 when there is none of that name. */
    public static int getAnimationResource(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        // The stored choices (prefs_animations_values) name the animation, not its style.
        if ("zoomAnimation".equals(name)) {
            return R.style.ZoomInOutAnimation;
        }
        Context context = a4_2.f();
        int resId = context.getResources().getIdentifier(name, "style", context.getPackageName());
        return resId == 0 ? -1 : resId;
    }

    // ---- overlays ----

    /**
     * Settings of a profile's minimizer: type 107 stands in for the minimized profile, type 102
     * stays beside its overlays.
     */
    public static OverlaySettings createMinimizerSettings(int profileId, boolean minimized) {
        OverlaySettings settings = new OverlaySettings(minimized ? 107 : 102);
        settings.profileId = profileId;
        return settings;
    }

    // The stored minimizer of the profile, so that an edit replaces it; else a new one.
    public static OverlaySettings getOrCreateOverlayParams(int profileId, boolean minimized) {
        OverlaySettings stored = OverlayServiceController.getStoredOverlay(profileId, minimized ? 107 : 102);
        return stored != null ? stored : createMinimizerSettings(profileId, minimized);
    }

    public static OverlaySettings buildMinimizerOverlay(int profileId, boolean minimized) {
        return createMinimizerSettings(profileId, minimized);
    }

    // A resized overlay (the volume control's rows) keeps its new height.
    public static void updateOverlaySize(View view, OverlaySettings settings) {
        OverlayServiceController.saveOverlay(settings);
    }

    // The weather overlay shows the last stored reading (null when there is none).
    public static StatsState loadWeatherInformation(Context context) {
        return WeatherRefresher.load(context);
    }

    // The camera overlay's last-photo button opens the gallery.
    public static void openGallery(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No gallery app.
        }
    }

    // The content changed size; the holder measures it again.
    public static void adjustMenuViewSize(ViewGroup view, OverlaySettings overlay) {
        view.requestLayout();
    }

    /** Package and class of a widget provider stored as "package<<<@>>>class", else null. */
    public static String[] parseWidgetInfo(String clickAction) {
        if (TextUtils.isEmpty(clickAction)) {
            return null;
        }
        String[] parts = clickAction.split(DELIMITER);
        if (parts.length < 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            return null;
        }
        return new String[] {parts[0], parts[1]};
    }

    public static TableInfo readTableInfo(DatabaseConnection connection, String tableName) {
        return TableInfo.read(connection.db, tableName);
    }

    /**
     * Puts the sidebar back to its default place in both orientations: half the screen tall (less
     * the 50dp the swipe area adds back) and centred vertically.
     */
    public static void resetOverlayPosition(Context context) {
        Point size = new Point();
        getWindowManager(context).getDefaultDisplay().getRealSize(size);
        int allowance = toPixels(context, 50);
        int longSide = Math.max(size.x, size.y);
        int shortSide = Math.min(size.x, size.y);
        OverlayPreferences.setSidebarSize(new int[] {Math.max(0, longSide / 2 - allowance), longSide / 4});
        OverlayPreferences.setSidebarSizeLandscape(new int[] {Math.max(0, shortSide / 2 - allowance), shortSide / 4});
    }

    // ---- permissions and services ----

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean checkOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    // The overlay service may only start in the background when it can draw overlays.
    public static boolean shouldStartBackgroundTask(Context context) {
        return canDrawOverlays(context);
    }

    /** Whether this app's accessibility service is on. */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<AccessibilityServiceInfo> services = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo info : services) {
            if (info.getResolveInfo() != null && info.getResolveInfo().serviceInfo != null
                    && context.getPackageName().equals(info.getResolveInfo().serviceInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leads to the accessibility settings; with explain, a dialog first says why the service is
     * needed.
     */
    public static void showAccessibilityDialog(final Activity activity, boolean explain) {
        if (!explain) {
            openAccessibilitySettings(activity);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_accessibility_title)
                .setMessage(R.string.permission_accessibility_message)
                .setPositiveButton(R.string.actions_enable, (dialog, which) -> openAccessibilitySettings(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void openAccessibilitySettings(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        } catch (ActivityNotFoundException e) {
            // No settings screen on this device.
        }
    }

    public static boolean isDebuggable() {
        return isDebuggable(a4_2.f());
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Applies the language chosen in the settings ("prefs_language_<english name>") to the
     * context's resources.
     */
    public static void applyLanguage(Context context) {
        String value = OverlayPreferences.getLanguage();
        String prefix = "prefs_language_";
        if (value == null || !value.startsWith(prefix)) {
            return;
        }
        String name = value.substring(prefix.length()).replace('_', ' ');
        Locale chosen = null;
        for (Locale locale : Locale.getAvailableLocales()) {
            if (locale.getDisplayLanguage(Locale.ENGLISH).equalsIgnoreCase(name)) {
                chosen = new Locale(locale.getLanguage());
                break;
            }
        }
        if (chosen == null) {
            return;
        }
        Locale.setDefault(chosen);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(chosen);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openYoutubeVideo(Context context, String videoUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can show the video.
        }
    }

    /**
     * EmojiCompat's font config from the system's emoji font provider; null when the device has
     * none.
     */
    public static EmojiConfig createEmojiConfig(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo resolveInfo : providers) {
            ProviderInfo provider = resolveInfo.providerInfo;
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            List<byte[]> certificates = new ArrayList<>();
            try {
                Signature[] signatures = packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
                if (signatures != null) {
                    for (Signature signature : signatures) {
                        certificates.add(signature.toByteArray());
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
            return new EmojiConfig(new FontRequestLoader(context, request));
        }
        return null;
    }

    // ---- bitmaps and icons ----

    /** The image at uri, scaled down by powers of two to at most 512 px a side. */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri) throws FileNotFoundException {
        int maxSide = 512;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(context, uri, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxSide || options.outHeight / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decodeStream(context, uri, options);
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                // Nothing more to read.
            }
        }
    }

    /** The icon a launcher shortcut intent carries, as a bitmap or as a resource of its app. */
    public static Drawable getShortcutIcon(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }
        Bitmap bitmap = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        Intent.ShortcutIconResource iconResource = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        if (iconResource != null) {
            try {
                Resources resources = context.getPackageManager().getResourcesForApplication(iconResource.packageName);
                int id = resources.getIdentifier(iconResource.resourceName, null, null);
                if (id != 0) {
                    return resources.getDrawable(id, null);
                }
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                // The app that made the shortcut is gone.
            }
        }
        return null;
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawToBitmap(Drawable drawable) {
        return getBitmapFromDrawable(drawable);
    }

    /** PNG bytes of an icon for a database column; null for no icon. */
    public static byte[] iconToBytes(Drawable icon) {
        Bitmap bitmap = getBitmapFromDrawable(icon);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
