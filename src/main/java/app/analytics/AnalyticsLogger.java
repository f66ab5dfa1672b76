/*
 * Sends analytics events and user properties to Firebase Analytics through one shared instance.
 * The static initializer gets FirebaseAnalytics for the app context and sets the locale user
 * property. It also sets a pro property when OverlayUtils.reportProUsage is true. Any exception
 * during this setup is logged, not thrown, so firebaseAnalytics can stay null. Each log method
 * reads that field and throws if it is null. The instance methods catch that throw and log it,
 * while static logEvent(String) lets it reach the caller.
 */
package app.analytics;

import android.os.Bundle;

import com.ixvinix.overlay.OverlaysApp;
import com.bumptech.glide.AndroidUtils;
import com.google.android.gms.internal.measurement.ContextProvider;
import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.SetUserPropertyTask;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.OverlayUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsLogger {

    /**
     * Created before the Firebase setup runs, so the setup's own log lines can use its simple name
     * as their tag.
     */
    public static final AnalyticsLogger instance;
    /**
     * Stays null if getInstance or any later setup step threw before assignment, which is why
     * every log path checks it.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    static {
        AppLogger logger = AppLogger.instance;
        instance = new AnalyticsLogger();
        try {
            OverlaysApp app = OverlaysApp.instance;
            firebaseAnalytics = FirebaseAnalytics.getInstance(ContextProvider.getContext());
            logger.info(AndroidUtils.objectSimpleName(instance), "Log property - locale " + OverlayPreferences.getLanguage());
            // Mirrors Kotlin lateinit access: a null here throws, and the catch below logs it as a
            // failed Firebase start.
            if (AnalyticsLogger.firebaseAnalytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            MeasurementClient client = AnalyticsLogger.firebaseAnalytics.client;
            String language = OverlayPreferences.getLanguage();
            client.getClass();
            // Set on every class load from the stored language, so a changed language is reported
            // the next time the class is loaded.
            client.enqueue(new SetUserPropertyTask(client, null, "locale", language, false));
            // The pro property is only ever set to "pro" here; nothing in this class clears it for
            // a non-pro user.
            if (OverlayUtils.reportProUsage(ContextProvider.getContext())) {
                logger.info(AndroidUtils.objectSimpleName(instance), "Log property - pro");
                client.getClass();
                client.enqueue(new SetUserPropertyTask(client, null, "user_is_pro", "pro", false));
            }
        } catch (Exception e) {
            // Setup failures are swallowed, so the class still loads and later calls fail one by
            // one at the null check.
            logger.error(AndroidUtils.objectSimpleName(instance), "Can't start firebase", e);
        }
    }

    // Kotlin-object names for the same singleton, as some callers reach it.
    public static final AnalyticsLogger INSTANCE = instance;

    public static AnalyticsLogger getInstance() {
        return instance;
    }

    // The three-argument form is a select_content event, like logContentSelected.
    public final void logEvent(String type, int id, String itemId) {
        logContentSelected(type, id, itemId);
    }

    // Kotlin callers that name the class, as for a Kotlin object, reach the singleton here. The
    // CharSequence parameter keeps these apart from the instance methods Java calls.
    public static void logContentSelected(String type, int id, CharSequence itemId) {
        // A null itemId stays null, so the instance method adds no item_id key.
        instance.logContentSelected(type, id, itemId == null ? null : itemId.toString());
    }

    public static void logScreen(String screenName, CharSequence screenClass) {
        instance.logScreen(screenName, screenClass == null ? null : screenClass.toString());
    }

    /**
     * Not wrapped in try/catch, unlike the instance methods, so a missing firebaseAnalytics throws
     * to the caller. The event is enqueued with no parameter bundle.
     */
    public static void logEvent(String event) {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        MeasurementClient client = analytics.client;
        client.getClass();
        client.enqueue(new LogEventTask(client, null, null, event, null, false, true));
    }

    /**
     * Builds a select_content event. item_id is added only when non-null, and value only when id
     * is not -1. For example, ("menu", -1, null) sends a bundle holding just content_type "menu".
     */
    public final void logContentSelected(String type, int id, String itemId) {
        AppLogger logger = AppLogger.instance;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("content_type", type);
            if (itemId != null) {
                bundle.putString("item_id", itemId);
            }
            if (id != -1) {
                bundle.putInt("value", id);
            }
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            MeasurementClient client = analytics.client;
            client.getClass();
            client.enqueue(new LogEventTask(client, null, null, "select_content", bundle, false, true));
            // Logged only after the enqueue call returned, so a failure skips this line and goes
            // to the catch.
            logger.info(AndroidUtils.objectSimpleName(this), "Log event " + type + " action: " + itemId);
        } catch (Exception e) {
            logger.error(AndroidUtils.objectSimpleName(this), "failed setting screen", e);
        }
    }

    /**
     * Both keys are always put, even when a value is null, then a screen_view event is enqueued.
     */
    public final void logScreen(String screenName, String screenClass) {
        AppLogger logger = AppLogger.instance;
        try {
            Bundle b2 = new Bundle();
            b2.putString("screen_name", screenName);
            b2.putString("screen_class", screenClass);
            FirebaseAnalytics analytics = firebaseAnalytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            MeasurementClient client = analytics.client;
            client.getClass();
            client.enqueue(new LogEventTask(client, null, null, "screen_view", b2, false, true));
            logger.info(AndroidUtils.objectSimpleName(this), "Log screen " + screenName + " class: " + screenClass);
        } catch (Exception e) {
            logger.error(AndroidUtils.objectSimpleName(this), "failed setting screen", e);
        }
    }
}
