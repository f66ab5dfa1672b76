package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixvinix.overlay.view.overlay.PlayerOverlayView;

import java.util.Collections;

import app.model.OverlaySettings;
import app.service.OverlayServiceController;

/** Issue 14: the player overlay, the now-playing controls and media selection. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** Job F type 30 (pro): a remote URL joins the playlist; tapping it plays it. */
    @Test
    public void playRemoteUrl() throws Exception {
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        OverlaySupport.connectRoom();
        StartSupport.completeOnboarding();
        StartSupport.launch();
        OverlaySettings dto = OverlaySupport.build(30);
        OverlayServiceController.insertOverlay(dto);
        PlayerOverlayView view = OverlaySupport.show(dto, PlayerOverlayView.class);

        OverlaySupport.menu(view, R.string.player_menu_remote);
        EditText input = view.getTriggerBinding().inputEditText;
        input.setText("https://example.com/song.mp3");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = view.getTriggerBinding().playerRecycler;
        OverlaySupport.idle(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.media_item_title).performClick();
        assertEquals(1, view.player.getMediaItemCount());
        assertEquals("https://example.com/song.mp3",
                view.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(view.getSessionHolder().getValue().isActive());
    }
}
