package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixvinix.overlay.view.overlay.BrowserView;

import app.model.OverlaySettings;

/** Issue 13: the floating browser, its bookmarks and shared links. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /** Job F types 11/105-112: the browser opens its URL, goes to a typed one, keeps bookmarks. */
    @Test
    public void browseAndBookmark() throws Exception {
        OverlaySupport.connectRoom();
        StartSupport.completeOnboarding();
        StartSupport.launch();
        OverlaySettings dto = OverlaySupport.build(11);
        dto.browserUrl = "https://example.com/start";
        BrowserView view = OverlaySupport.show(dto, BrowserView.class);
        OverlaySupport.idle();
        assertEquals("https://example.com/start", shadowOf(view.currentWebView).getLastLoadedUrl());

        OverlaySupport.menu(view, R.string.browser_bookmarks_add);
        EditText url = view.binding.urlEditText;
        url.setText("https://example.org/next");
        url.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        url.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://example.org/next", shadowOf(view.currentWebView).getLastLoadedUrl());

        // The bookmark list shows the saved page; a tap opens it again.
        OverlaySupport.menu(view, R.string.browser_bookmarks);
        RecyclerView list = view.binding.bookmarksRecycler;
        OverlaySupport.idle(() -> list.getChildCount() == 1);
        assertEquals("https://example.com/start",
                ((TextView) list.getChildAt(0).findViewById(R.id.bookmark_url)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("https://example.com/start", shadowOf(view.currentWebView).getLastLoadedUrl());

        OverlaySupport.menu(view, R.string.browser_bookmarks);
        OverlaySupport.idle(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.bookmark_delete).performClick();
        OverlaySupport.idle(() -> list.getChildCount() == 0);
    }
}
