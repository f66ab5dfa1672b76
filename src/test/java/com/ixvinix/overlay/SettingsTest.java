/*
 * Drives the settings screens through Robolectric, from Main's menu or from the overlay editor,
 * and checks what lands in OverlayPreferences, the database and the activities started next.
 * Before each test the static preference store and the three database tables are emptied,
 * onboarding is marked done, and oneStore makes the framework's cached preferences file resolve to
 * OverlayPreferences.preferences, so the preference screens write to the same store the assertions
 * read. Navigation runs in steps: a click records a started intent, StartSupport.start brings that
 * activity up, and a main-looper idle lets fragment changes commit before screen() looks up the
 * fragment. The export and import tests play the document picker through answer, using files in
 * the cache directory.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.activity.PreferencesActivity;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.view.OverlayHolder;

import app.click.ProfilesFragment;
import app.dialogs.UpgradeToProDialog;
import app.model.OverlaySettings;
import app.service.OverlayServiceController;

import app.model.AppItem;
import app.overlay.core.OverlayPreferences;
import database.DatabaseHelper;
import repository.OverlayRepository;

/** The settings screens, export and import, and one overlay's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The prefs and the profile store stay open across the methods of this class: each starts empty. */
    @Before
    public void emptyStores() throws Exception {
        // commit writes synchronously, so the clear has landed before onboarding is recorded just
        // below.
        OverlayPreferences.preferences.edit().clear().commit();
        // The database stays open across tests, so rows left by an earlier method would otherwise
        // show up in the lists and in titles().
        for (String table : new String[]{"profiles", "overlays", "blacklist"}) {
            DatabaseHelper.database.delete(table, null, null);
        }
        // Marked done so that StartSupport.launch reaches MainActivity, which the overlay test
        // casts the launched screen to.
        StartSupport.completeOnboarding();
        // Must follow the clear: oneStore swaps which object the cache returns and leaves its
        // contents alone.
        oneStore();
    }

    /** J1: Settings → Look and feel → default tab: the choice is stored; the restart offered reopens Main on that tab. */
    @Test
    public void lookScreenStoresTheDefaultTab() throws Exception {
        Activity main = StartSupport.launch();
        // The click only records the intent it starts; StartSupport.start is what creates the
        // settings activity.
        shadowOf(main).clickMenuItem(R.id.menu_main_settings);
        PreferencesActivity settings = (PreferencesActivity) StartSupport.start(shadowOf(main).getNextStartedActivity());
        // Opening a sub-screen replaces the fragment in android.R.id.content, and the replacement
        // commits on the main looper; without the idle, screen() would still return the top-level
        // screen.
        screen(settings).findPreference(settings.getString(R.string.prefs_key_screen_look)).performClick();
        ShadowLooper.idleMainLooper();

        ListPreference tab = screen(settings).findPreference(settings.getString(R.string.prefs_key_default_tab));
        String triggers = settings.getString(R.string.tab_key_triggers);
        // Mirrors a user's pick: the change listener runs first and may refuse the value, and
        // setValue runs only if it accepts. This path is also what raises the restart dialog
        // answered below.
        if (tab.callChangeListener(triggers)) {
            tab.setValue(triggers);
        }
        ShadowLooper.idleMainLooper();
        // getDefaultTab reads the static store, and oneStore made it the one the list preference
        // wrote to.
        assertEquals(triggers, OverlayPreferences.getDefaultTab());

        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button finishes Main and starts a new Main; both steps are posted work, so
        // the looper must idle before checking.
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        // The new Main is created from the intent the old one started, so it reads the stored tab
        // on creation.
        MainActivity restarted = (MainActivity) StartSupport.start(shadowOf(main).getNextStartedActivity());
        assertEquals(R.id.navigation_triggers, restarted.getBinding().navigation.getSelectedItemId());
    }

    /** J1: an unpaid user's pro option (secondary screen) says so, stays off when tapped and offers the upgrade. */
    @Test
    public void proOptionStaysOffAndOffersTheUpgrade() throws Exception {
        PreferencesActivity settings = openSettings();
        screen(settings).findPreference(settings.getString(R.string.prefs_key_screen_general)).performClick();
        ShadowLooper.idleMainLooper();

        CheckBoxPreference secondary = screen(settings).findPreference(settings.getString(R.string.prefs_key_secondary_screen));
        // Nothing in emptyStores records a purchase, so the title carries the requires-pro suffix.
        assertTrue(secondary.getTitle().toString().endsWith(settings.getString(R.string.requires_pro)));
        // The click must not leave the box checked; instead the screen is expected to add
        // UpgradeToProDialog under the tag "upgrade".
        secondary.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(secondary.isChecked());
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("upgrade") instanceof UpgradeToProDialog);
    }

    /** J2: export writes the profiles into the document picked and says so; import brings them back and tells Main. */
    @Test
    public void exportThenImportRestoresProfiles() throws Exception {
        PreferencesActivity settings = exportScreen("Desk", "Travel");
        // A file in the cache directory serves as the picked document; export writes it, and
        // import reads it back.
        File backup = new File(settings.getCacheDir(), "backup.db");

        screen(settings).findPreference(settings.getString(R.string.prefs_key_export)).performClick();
        answer(settings, Intent.ACTION_CREATE_DOCUMENT, Uri.fromFile(backup));
        // Toast texts are compared as literals, so this relies on the English strings.
        assertEquals("Export complete", ShadowToast.getTextOfLatestToast());

        // Only the profiles table is emptied, so the two titles can come back only through the
        // import.
        DatabaseHelper.database.delete("profiles", null, null);
        screen(settings).findPreference(settings.getString(R.string.prefs_key_import)).performClick();
        answer(settings, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(backup));
        assertEquals("Import complete", ShadowToast.getTextOfLatestToast());
        assertEquals("[Desk, Travel]", titles());
        // Main is told of the import by a broadcast; the test checks only that one with this
        // action appears among the broadcasts the application sent.
        assertTrue(shadowOf(settings.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ixvinix.overylay.config.Consts.IMPORT_COMPLETE_INTENT".equals(i.getAction())));
    }

    /** J2: a picked file that is no backup is refused, and the stored profiles stay. */
    @Test
    public void importOfNoBackupKeepsProfiles() throws Exception {
        PreferencesActivity settings = exportScreen("Desk", "Travel");
        File text = new File(settings.getCacheDir(), "notes.txt");
        // Plain text bytes, so the import gets a file that is not a database.
        Files.write(text.toPath(), "not a backup".getBytes());

        screen(settings).findPreference(settings.getString(R.string.prefs_key_import)).performClick();
        answer(settings, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(text));
        assertEquals("Import failed", ShadowToast.getTextOfLatestToast());
        // Both profiles were still stored when the import failed, and they must remain unchanged.
        assertEquals("[Desk, Travel]", titles());
    }

    /** D7: an overlay's gear in the editor opens its settings; a change comes back saved, a pro entry says so. */
    @Test
    public void overlaySettingsScreenSavesTheOverlay() throws Exception {
        AppItem desk = new AppItem();
        desk.title = "Desk";
        desk.isOn = true;
        // desk.id is read after the insert and ties the overlay below to this profile.
        OverlayRepository.insertProfile(desk);
        OverlaySettings clock = new OverlaySettings(1);
        clock.profileId = desk.id;
        // Portrait and landscape sizes are both set, so the holder has a size in either
        // orientation.
        clock.width = clock.widthLand = clock.height = clock.heightLand = 200;
        OverlayServiceController.insertOverlay(clock);
        // The starting value is captured rather than assumed, so the check below holds for a
        // toggle whichever way it starts.
        boolean allowMove = clock.allowMove;
        MainActivity main = (MainActivity) StartSupport.launch();
        main.getBinding().navigation.setSelectedItemId(R.id.navigation_triggers);
        ShadowLooper.idleMainLooper();
        ProfilesFragment triggers = main.getTriggersFragment();
        // The Triggers list fills in later, from work posted to the main looper, so the looper is
        // idled in 20 ms slices until a row exists.
        StartTest.await(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return triggers.listView != null && triggers.listView.getChildCount() > 0;
        });
        triggers.listView.getChildAt(0).findViewById(R.id.profiles_fragment_row_wrapper).performClick();
        ProfileOverlaysActivity editor = (ProfileOverlaysActivity) StartSupport.start(shadowOf(main).getNextStartedActivity());

        ((OverlayHolder) editor.dragLayer.getChildAt(0)).settingsButton.performClick();
        // Kept so the settings' result can be routed back to this same request.
        Intent request = shadowOf(editor).getNextStartedActivity();
        PreferencesActivity settings = (PreferencesActivity) StartSupport.start(request);
        PreferenceFragmentCompat screen = screen(settings);
        String pro = settings.getString(R.string.requires_pro);
        assertTrue(screen.findPreference(settings.getString(R.string.prefs_key_keep_position)).getTitle().toString().endsWith(pro));
        // Only allow-move is clicked; the pro entry is only read.
        screen.findPreference(settings.getString(R.string.prefs_key_allow_move)).performClick();
        // The result code and intent that are handed back are set while the screen closes on back.
        back(settings);

        // Robolectric does not pass a result from one activity to another on its own, so the
        // settings' result is handed to the editor for the request it started.
        shadowOf(editor).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The change must reach both the stored row and the overlay data of the holder the editor
        // shows.
        assertEquals(!allowMove, ((OverlaySettings) OverlayServiceController.loadOverlays(desk.id, false, false).get(0)).allowMove);
        assertEquals(!allowMove, ((OverlayHolder) editor.dragLayer.getChildAt(0)).overlayData.allowMove);
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * The app's store holds the preferences file of the first Application of this JVM; as in one
     * process, the screens of a later test's Application are given that same file.
     */
    static void oneStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = app.getPackageName() + "_preferences";
        // Makes the framework create and cache the entry for this file name, so there is one to
        // replace.
        app.getSharedPreferences(name, 0);
        // The framework's static cache maps a package name to the preference objects keyed by
        // their files; it is read by reflection.
        Map<String, Map<File, SharedPreferences>> cache =
                ReflectionHelpers.getStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache");
        // The call above ensures this package has a map in the cache.
        for (Map.Entry<File, SharedPreferences> file : cache.get(app.getPackageName()).entrySet()) {
            if (file.getKey().getName().equals(name + ".xml")) {
                // From here on getSharedPreferences with this name returns the app's static store
                // object, shared by every Application of the JVM.
                file.setValue(OverlayPreferences.preferences);
            }
        }
    }

    /** These profiles stored, then Settings → Export / import. */
    static PreferencesActivity exportScreen(String... titles) throws Exception {
        for (String title : titles) {
            OverlayRepository.insertProfile(ProfilesSupport.profile(0, title));
        }
        PreferencesActivity settings = openSettings();
        // The export sub-screen holds both the export and import entries; the idle lets its
        // fragment commit.
        screen(settings).findPreference(settings.getString(R.string.prefs_key_screen_export)).performClick();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    /** The titles the Triggers tab lists. */
    static String titles() {
        // The titles are joined by List.toString, for example "[Desk, Travel]".
        return OverlayRepository.getProfiles(-1).stream().map(p -> ((AppItem) p).title).collect(Collectors.toList()).toString();
    }

    /** Main's menu → Settings. */
    static PreferencesActivity openSettings() throws Exception {
        Activity main = StartSupport.launch();
        shadowOf(main).clickMenuItem(R.id.menu_main_settings);
        return (PreferencesActivity) StartSupport.start(shadowOf(main).getNextStartedActivity());
    }

    static PreferenceFragmentCompat screen(PreferencesActivity settings) {
        // The content fragment is replaced when a sub-screen opens, so this returns whichever
        // screen is shown now.
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The user leaves the screen with the back key. */
    static void back(Activity screen) {
        // Activity handles back on the key-up that follows a tracked key-down, so both events are
        // sent.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Plays the document picker: the request the screen started is answered with the picked document. */
    static void answer(Activity activity, String action, Uri picked) {
        // Taking the next started intent and checking its action fails the test if the screen
        // opened a different picker.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, request.getAction());
        // RESULT_OK with the document's Uri as data, which is the shape a document picker returns.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        // The toast is read right after this, so the screen's handling of the result has to finish
        // within this idle.
        ShadowLooper.idleMainLooper();
    }
}
