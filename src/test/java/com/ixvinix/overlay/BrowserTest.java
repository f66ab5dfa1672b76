/*
 * Robolectric tests drive the floating browser overlay. A helper completes onboarding, launches
 * the app and shows a type 11 overlay on a given address. Tests then act on its address box,
 * menus, bookmark list, web view touches and the share handler. They check what the shadow web
 * view loaded, reloaded or evaluated, and which profile was stored. Shared links enter through the
 * activity that resolves text/plain sends: the first starts the overlay service, and later ones
 * arrive while the service is reported running.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;

import com.ixvinix.overlay.activity.HandleURLActivity;
import com.ixvinix.overlay.activity.PreferencesActivity;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.model.provider.preferences.MultiProvider;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.overlay.BrowserView;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import repository.OverlayRepository;

import app.model.OverlaySettings;

/** The floating browser, its bookmarks and shared links. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /** The program started: a browser overlay (type 11) is shown on the address. */
    private static BrowserView browser(String address) throws Exception {
        OverlaySupport.connectRoom();
        StartSupport.completeOnboarding();
        StartSupport.launch();
        OverlaySettings dto = OverlaySupport.build(11);
        // The address is set before the overlay is shown, so the web view's first load is this
        // address, which browseAndBookmark then reads back as the last loaded URL.
        dto.browserUrl = address;
        BrowserView view = OverlaySupport.show(dto, BrowserView.class);
        // Idling lets the main looper finish the show's queued work before callers touch the view.
        OverlaySupport.idle();
        return view;
    }

    /** Job F types 11/105-112: the browser opens its URL, goes to a typed one, keeps bookmarks. */
    @Test
    public void browseAndBookmark() throws Exception {
        BrowserView view = browser("https://example.com/start");
        assertEquals("https://example.com/start", shadowOf(view.currentWebView).getLastLoadedUrl());

        // The bookmark is added while the start page is current, so the single bookmark listed
        // later is the start address, not the typed one.
        OverlaySupport.menu(view, R.string.browser_bookmarks_add);
        EditText url = view.binding.urlEditText;
        url.setText("https://example.org/next");
        url.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        url.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Enter in the address box loads the typed URL into the same web view.
        assertEquals("https://example.org/next", shadowOf(view.currentWebView).getLastLoadedUrl());

        // The bookmark list shows the saved page; a tap opens it again.
        OverlaySupport.menu(view, R.string.browser_bookmarks);
        RecyclerView list = view.binding.bookmarksRecycler;
        // The wait ends once the list has laid out exactly one row, the start page saved above.
        OverlaySupport.idle(() -> list.getChildCount() == 1);
        assertEquals("https://example.com/start",
                ((TextView) list.getChildAt(0).findViewById(R.id.bookmark_url)).getText().toString());
        // Tapping the row loads the bookmarked address again, replacing the typed URL as the last
        // loaded one.
        list.getChildAt(0).performClick();
        assertEquals("https://example.com/start", shadowOf(view.currentWebView).getLastLoadedUrl());

        OverlaySupport.menu(view, R.string.browser_bookmarks);
        OverlaySupport.idle(() -> list.getChildCount() == 1);
        // The list is reopened and its only row's delete pressed; waiting for zero rows is the
        // check that the bookmark is gone.
        list.getChildAt(0).findViewById(R.id.bookmark_delete).performClick();
        OverlaySupport.idle(() -> list.getChildCount() == 0);
    }

    /** Job F type 11, unpaid: after two pages, the menu's back and forward move between them. */
    @Test
    public void backAndForwardFromMenu() throws Exception {
        BrowserView view = browser("file:///sdcard/one.html");
        WebView page = view.currentWebView;
        // The shadow web view keeps history only from pushed entries, so each page is pushed to
        // give back and forward two entries to move between.
        shadowOf(page).pushEntryToHistory("file:///sdcard/one.html"); // the page has loaded
        EditText url = view.binding.urlEditText;
        url.setText("file:///sdcard/two.html");
        url.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The second entry comes from the last loaded URL, so it is two.html only if the lone
        // Enter key-up loaded it.
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());

        // `getOriginalUrl` follows the history position: after back it names the first page, after
        // forward the second.
        OverlaySupport.menu(view, R.string.browser_back);
        assertEquals("file:///sdcard/one.html", page.getOriginalUrl());
        OverlaySupport.menu(view, R.string.browser_forward);
        assertEquals("file:///sdcard/two.html", page.getOriginalUrl());
    }

    /** Jobs D7, F type 11: a page with auto refresh, its settings saved again, reloads once per interval. */
    @Test
    public void autoRefreshOnceAfterSettings() throws Exception {
        SettingsTest.oneStore();
        OverlaySettings dto = new OverlaySettings(11);
        // A 5 second interval matches the 5 seconds of looper time idled below, a window in which
        // exactly one reload is expected.
        dto.autoRefreshTime = 5;
        ProfileOverlaysActivity editor = OverlayServiceTest.openEditor(OverlayServiceTest.startWithProfile(dto));
        OverlayHolder holder = (OverlayHolder) editor.dragLayer.getChildAt(0);
        holder.settingsButton.performClick();
        // The settings button starts the settings screen for a result. The test starts it itself,
        // backs out of it, and hands its result code and intent to the editor, as the system would
        // on return.
        Intent request = shadowOf(editor).getNextStartedActivity();
        PreferencesActivity settings = (PreferencesActivity) StartSupport.start(request);
        SettingsTest.back(settings);
        shadowOf(editor).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        ShadowLooper.idleMainLooper();
        WebView page = ((BrowserView) holder.contentView).currentWebView;
        // Reloads are counted only from after the settings are applied. If 3 have happened, 5
        // seconds must leave 4; a timer kept from before the settings were saved would leave 5.
        int before = shadowOf(page).getReloadInvocations();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(before + 1, shadowOf(page).getReloadInvocations());
    }

    /** Job F type 11: paste from the long-press bar with an empty clipboard adds no text. */
    @Test
    public void pasteWithEmptyClipboard() throws Exception {
        BrowserView view = browser("https://example.com/form");
        WebView page = view.currentWebView;
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent and the looper idles a full second, so the press is held long
        // enough to bring up the long-press bar with its paste button.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.binding.pasteButton.performClick();
        // With an empty clipboard the appended literal is empty, so the script adds nothing to the
        // focused field's value.
        assertEquals("(function(){document.activeElement.value += \"\"})()", shadowOf(page).getLastEvaluatedJavascript());
    }

    /** Job F type 11: a long press on a link offers the link menu, whose Open loads the link. */
    @Test
    public void linkMenu() throws Exception {
        OverlaySupport.connectRoom();
        StartSupport.completeOnboarding();
        StartSupport.launch();
        BrowserView view = OverlaySupport.show(OverlaySupport.build(11), BrowserView.class);
        WebView page = view.currentWebView;
        // The hit-test result is set before the press, so the long press finds an anchor with this
        // link and offers the link menu.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(
                WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.net/linked"));
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The popup row is picked by its title string, and its Open loads the link set above.
        OverlaySupport.popupRow(R.string.browser_menu_open);
        assertEquals("https://example.net/linked", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Job H7: a shared YouTube link creates the YouTube floating browser, which plays it; the next
     * link, while the service runs, goes to that browser.
     */
    @Test
    public void sharedYoutubeLink() throws Exception {
        OverlaySupport.connectRoom();
        StartSupport.completeOnboarding();
        StartSupport.launch();
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true); // granted during onboarding
        ServiceSupport.bindable(OverlayService.class);
        Activity handler = share("https://youtu.be/abc123");

        ServiceSupport.started(OverlayService.class);
        // The stored profile id names the browser the share created. Type 105 is the YouTube
        // browser, and a missing key leaves -1.
        int profile = MultiProvider.getIntValueByKey("prefs_youtube_profile", -1);
        // The handler finishes once it has passed the link on, whether it went to a new service
        // start or to the running one.
        assertTrue(handler.isFinishing());
        assertEquals(105, OverlayRepository.getProfile(profile).eventType);
        OverlaySupport.idle(() -> loaded("https://youtu.be/abc123"));

        // While the service runs, the next link goes to its YouTube browser by broadcast.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, OverlayService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        assertTrue(share("https://www.youtube.com/watch?v=xyz").isFinishing());
        OverlaySupport.idle(() -> loaded("https://www.youtube.com/watch?v=xyz"));
    }

    /** The share sheet hands the text to the activity that takes text/plain sends. */
    private static Activity share(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        share.setPackage(app.getPackageName());
        // The component comes from resolving the send intent within the app's package, so the test
        // fails here if no activity takes text/plain sends.
        share.setComponent(app.getPackageManager().resolveActivity(share, 0).getComponentInfo().getComponentName());
        return Robolectric.buildActivity(HandleURLActivity.class, share).setup().get();
    }

    /**
     * True once any shown browser overlay's web view has last loaded exactly this link; the
     * callers poll it while idling.
     */
    private static boolean loaded(String link) {
        return OverlaySupport.findAll(BrowserView.class).stream()
                .anyMatch(view -> link.equals(shadowOf(view.currentWebView).getLastLoadedUrl()));
    }
}
