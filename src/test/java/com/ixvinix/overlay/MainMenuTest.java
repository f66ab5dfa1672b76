/*
 * Opens the main screen's options menu after onboarding. The settings entry must start
 * PreferencesActivity with fragment id 0, and the sort-by-type entry must store 2 under
 * prefs_sort_by.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixvinix.overlay.activity.PreferencesActivity;
import com.ixvinix.overlay.model.provider.preferences.MultiProvider;

/** Job B2: the main menu opens the settings and stores the chosen profile order. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void settingsAndSortOrder() throws Exception {
        StartSupport.completeOnboarding();
        Activity main = StartSupport.launch();

        shadowOf(main).clickMenuItem(R.id.menu_main_settings);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), settings.getComponent().getClassName());
        // A default of -1 separates a missing extra from a real fragment id of 0.
        assertEquals(0, settings.getIntExtra("preferencesActivityFragmentId", -1));

        shadowOf(main).clickMenuItem(R.id.menu_sort_by_type);
        // The default of 0 differs from the expected 2, so a key that was never written fails.
        assertEquals(2, MultiProvider.getIntValueByKey("prefs_sort_by", 0));
    }
}
