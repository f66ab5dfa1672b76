package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.activity.PreferencesActivity;
import com.ixvinix.overlay.model.provider.preferences.MultiProvider;

import app.overlay.core.OverlayPreferences;

/** The rating dialog, the what's-new dialog and the web page dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** The prefs stay open across the methods of this class: each starts with none. */
    @Before
    public void noPrefs() {
        OverlayPreferences.preferences.edit().clear().commit();
        StartSupport.completeOnboarding();
    }

    /** A5: after the first profile trigger Main asks for a rating; "rate" hands over to the app store. */
    @Test
    public void rateAfterFirstTriggerOpensTheStore() throws Exception {
        OverlayPreferences.setTimesTriggeredProfile(1);
        MainActivity main = (MainActivity) StartSupport.launch();
        DialogFragment rate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("manualRate");
        assertTrue(OverlayPreferences.hasSeenRateDialog());

        OverlayPreferences.setMenuRateStatus(2); // an earlier "feedback" choice, which "rate" replaces
        rate.getDialog().findViewById(R.id.manual_rate).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, OverlayPreferences.getMenuRateStatus());
        assertEquals("market://details?id=" + main.getPackageName(), nextStarted(main).getDataString());
    }

    /** A5: "feedback" stores status 2 and opens a mail to the maker. */
    @Test
    public void feedbackOpensMail() throws Exception {
        OverlayPreferences.setTimesTriggeredProfile(1);
        MainActivity main = (MainActivity) StartSupport.launch();
        DialogFragment rate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("manualRate");

        rate.getDialog().findViewById(R.id.manual_feedback).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, OverlayPreferences.getMenuRateStatus());
        assertEquals(Intent.ACTION_SENDTO, nextStarted(main).getAction());
    }

    /** A4's "What's new": "liked" resets the rating counters once and hands over to the app store. */
    @Test
    public void whatsNewLikedResetsRatingAndOpensTheStore() throws Exception {
        MultiProvider.setIntValueByKey("prefs_version", 0);
        OverlayPreferences.setTimesTriggeredApp(5);
        MainActivity main = (MainActivity) StartSupport.launch();
        DialogFragment whatsNew = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("whatsNew");

        whatsNew.getDialog().findViewById(R.id.rate_liked).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("whatsNew"));
        assertEquals(0, MultiProvider.getIntValueByKey("prefs_times_triggered_app", -1));
        assertEquals(0, OverlayPreferences.getOpenAppCount());
        assertEquals("market://details?id=" + main.getPackageName(), nextStarted(main).getDataString());
    }

    /** The web page dialog by key: Main's "don't kill my app" card (second open) opens key 4's page. */
    @Test
    public void dontKillMyAppCardOpensItsWebPage() throws Exception {
        StartTest.grantBothPermissions();
        OverlayPreferences.setOpenAppCount(1);
        MainActivity main = (MainActivity) StartSupport.launch();

        main.findViewById(R.id.permission_button_main).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment page = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DontKillMyApp");
        WebView web = page.getDialog().findViewById(R.id.webview_dialog_webview);
        assertEquals("https://dontkillmyapp.com?app=Overlays", shadowOf(web).getLastLoadedUrl());
        assertTrue(OverlayPreferences.isDontKillMyAppChecked());
    }

    /** The web page dialog by key: Settings → Application → changelog (key 2); "liked" hands over to the app store. */
    @Test
    public void changelogLikedOpensTheStore() throws Exception {
        PreferencesActivity settings = SettingsTest.openSettings();
        SettingsTest.screen(settings).findPreference(settings.getString(R.string.prefs_key_screen_application)).performClick();
        ShadowLooper.idleMainLooper();
        SettingsTest.screen(settings).findPreference(settings.getString(R.string.prefs_key_application_changelog)).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment page = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("file:///android_asset/changelog.htm",
                shadowOf((WebView) page.getDialog().findViewById(R.id.webview_dialog_webview)).getLastLoadedUrl());

        page.getDialog().findViewById(R.id.rate_liked).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + settings.getPackageName(), nextStarted(settings).getDataString());
    }

    /** The activity the program started last, skipping none. */
    static Intent nextStarted(android.app.Activity main) {
        Intent last = null;
        for (Intent next; (next = shadowOf(main.getApplication()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }
}
