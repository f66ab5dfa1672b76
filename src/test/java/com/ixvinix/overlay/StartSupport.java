package com.ixvinix.overlay;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


/** Starts the launcher activity the way the launcher does, and follows the screens it opens. */
final class StartSupport {

    private StartSupport() {
    }

    /** Launches the manifest's launcher activity and returns the screen the start settles on. */
    static Activity launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity current = start(intent);
        for (int hop = 0; hop < 5; hop++) {
            Intent next = waitForNext(current);
            if (next == null || next.getComponent() == null) {
                break;
            }
            current = start(next);
        }
        return current;
    }

    static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The splash hands over from a worker thread, so the main looper is run until it does. */
    static Intent waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return null;
    }

    /** What a finished onboarding leaves behind, set through the app's own preference store. */
    static void completeOnboarding() {
        app.overlay.core.OverlayPreferences.setCompleteOnboarding();
    }
}
