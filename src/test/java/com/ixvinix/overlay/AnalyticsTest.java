/*
 * Robolectric tests check two things: that start-up sets crash collection from the build's
 * debuggable flag and stores that choice, and that analytics record a pro user property and a menu
 * choice. The first test reads only the crash reporter's singleton. The second buys pro, launches
 * the main screen, then reads the measurement client's recorded properties and events.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.internal.ads.ec1;
import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import reporting.CrashReportManager;

/** Crash reporting set up at start, analytics events and user properties. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @After
    public void noPurchase() {
        // Emptying the test purchases after each method keeps the pro purchase set by one test
        // from reaching the next.
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** A1: the start turns crash collection off for a debuggable build, on otherwise, and stores the flag. */
    @Test
    public void crashCollectionFollowsTheBuild() {
        // The expected collection state is the negation of this bit, so a debuggable test build
        // expects false and a release-like build expects true.
        boolean debuggable = (RuntimeEnvironment.getApplication().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ec1 arbiter = CrashReportManager.getInstance().core.collectionArbiter;
        assertEquals(!debuggable, arbiter.b());
        // The default passed is `debuggable`, the opposite of the expected value, so a key that
        // was never written fails this check instead of passing on its default.
        assertEquals(!debuggable, ((SharedPreferences) arbiter.b)
                .getBoolean("firebase_crashlytics_collection_enabled", debuggable));
    }

    /** K5: a pro user is reported as user_is_pro; a menu choice is logged as select_content. */
    @Test
    public void proUserAndMenuChoiceAreLogged() throws Exception {
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        StartSupport.completeOnboarding();
        Activity main = StartSupport.launch();
        MeasurementClient client = FirebaseAnalytics.getInstance(main).client;
        assertEquals("pro", client.userProperties.get("user_is_pro"));

        shadowOf(main).clickMenuItem(R.id.menu_sort_by_name);
        // Only the last recorded event is read, so the menu click must be the most recent thing
        // logged.
        LogEventTask last = client.events.get(client.events.size() - 1);
        assertEquals("select_content", last.name);
        assertEquals("menu main sort name", last.params.getString("item_id"));
    }
}
