package billing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by OverlaysApp for every activity: counts the started ones, so MainActivity's
 * leave-hint task can tell the app went to the background (none started).
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
