package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixvinix.overlay.model.dto.AttachedProfile;

import app.click.ProfilesFragment;
import app.model.AppItem;
import app.overlay.core.OverlayPreferences;
import repository.OverlayRepository;

/** The app's prefs_* keys go through the MultiProvider content provider. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * B2 and C1 through the store: "hide attached" is on while never written (the provider answers
     * the reader's default); the menu writes it off, and the Triggers list reads it back.
     */
    @Test
    public void hideAttachedFilterGoesThroughTheProvider() throws Exception {
        AppItem work = ProfilesSupport.profile(0, "Work");
        AppItem trigger = ProfilesSupport.profile(1, "Camera");
        ProfilesFragment fragment = ProfilesSupport.triggersTab(work, trigger);
        trigger.attachedProfiles.put(work.id, new AttachedProfile(work.id, 0, work.title, false));
        OverlayRepository.saveProfile(trigger);
        assertTrue(OverlayPreferences.isFilterHideAttached());

        shadowOf(fragment.getActivity()).clickMenuItem(R.id.menu_hide_attached);
        assertFalse(OverlayPreferences.isFilterHideAttached());
        ProfilesSupport.waitFor(() -> fragment.profiles.size() == 2);

        shadowOf(fragment.getActivity()).clickMenuItem(R.id.menu_hide_attached);
        ProfilesSupport.waitFor(() -> fragment.profiles.size() == 1);
        assertEquals("Camera", ((AppItem) fragment.profiles.get(0)).title);
    }
}
