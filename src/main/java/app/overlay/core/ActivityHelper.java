package app.overlay.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Single shared instance. attach and report have empty bodies, so calling them has no effect.
 */
public final class ActivityHelper {
    public static final ActivityHelper instance = new ActivityHelper();
    public static boolean enabled;

    public static void attach(Activity activity) {
    }

    public final void report(Exception exc) {
    }

    /** Closes the activity that hosted the dismissed dialog. */
    public static void exitActivity(Activity activity) {
        activity.finish();
    }

    /**
     * Hands the rating on to the app store (not rebuilt here): its details page for this package,
     * or the store's web page when no store app answers.
     */
    public static void register(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
