/*
 * Drives the player overlay and the now-playing controls end to end under Robolectric. Each test
 * starts the program through StartSupport, has OverlaySupport build an overlay DTO and send it to
 * OverlayService, then works the overlay's menu, address field, picked files or a media session.
 * Results that arrive on other threads are awaited with OverlaySupport.idle. proPlayer puts a fake
 * pro purchase in place before launch, because type 30 is used here as a pro overlay, and the
 * @After method empties the test purchases again. Order matters: Room is connected and onboarding
 * completed before launch, and the DTO is stored before it is shown.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.overlay.PlayerControlsView;
import com.ixvinix.overlay.view.overlay.PlayerOverlayView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.OverlaySettings;
import app.model.item.AdRewardTask;
import app.service.OverlayServiceController;

/** The player overlay, the now-playing controls and media selection. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * setTestPurchases is a static call, so a purchase set by one test would still hold in the
     * next; emptying it after each method makes every test start unpaid.
     */
    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** Bought pro, the program started: a stored player overlay (type 30) is shown. */
    private static PlayerOverlayView proPlayer() throws Exception {
        // The purchase has to be in place before launch; ProGateTest shows that an owned purchase
        // found at start is what opens the pro gate.
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        // Registers Room's multi-instance invalidation service for binding before the program
        // opens its database.
        OverlaySupport.connectRoom();
        StartSupport.completeOnboarding();
        StartSupport.launch();
        OverlaySettings dto = OverlaySupport.build(30);
        // The DTO is stored first so the overlay shown next is a stored one, matching the
        // docstring.
        OverlayServiceController.insertOverlay(dto);
        // show starts OverlayService with START_TYPE 8 and returns the first PlayerOverlayView
        // that was not in any window before the start.
        PlayerOverlayView view = OverlaySupport.show(dto, PlayerOverlayView.class);
        return view;
    }

    /** Job F type 30 (pro): a remote URL joins the playlist; tapping it plays it. */
    @Test
    public void playRemoteUrl() throws Exception {
        PlayerOverlayView view = proPlayer();

        // The song is served from this machine, so the player's prepare looks up no outside host.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 above lets the system choose a free port; the handler answers 200 with length -1,
        // which HttpServer treats as a response with no body, so the address only has to be
        // reachable.
        server.createContext("/song.mp3", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/song.mp3";
        // Taps the overlay's menu button and then the popup row titled player_menu_remote; the
        // address field is filled next.
        OverlaySupport.menu(view, R.string.player_menu_remote);
        EditText input = view.getPlayerBinding().inputEditText;
        input.setText(url);
        // Both the down and the up event of Enter are dispatched, a whole key press, to submit the
        // typed address.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = view.getPlayerBinding().playerRecycler;
        // The playlist fills in asynchronously, so this polls up to 150 idle rounds, each about 20
        // ms of sleep, until exactly one row is present.
        OverlaySupport.idle(() -> list.getChildCount() == 1);

        // Tapping the row's title is what starts playback, so the assertions below read the player
        // only after this click.
        list.getChildAt(0).findViewById(R.id.media_item_title).performClick();
        assertEquals(1, view.player.getMediaItemCount());
        assertEquals(url, view.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Playing the item is expected to leave the overlay's media session active.
        assertTrue(view.getSessionHolder().getValue().isActive());
        server.stop(0);
    }

    /** Job F type 30 (pro): paste with an empty clipboard opens the address field empty. */
    @Test
    public void pasteWithEmptyClipboard() throws Exception {
        PlayerOverlayView view = proPlayer();
        // Nothing was put on the clipboard, so the address field is expected to open holding an
        // empty string.
        OverlaySupport.menu(view, R.string.player_menu_paste);
        assertEquals("", view.getPlayerBinding().inputEditText.getText().toString());
    }

    /** Job D8: files picked for the player become its Media rows; its profile steps aside meanwhile. */
    @Test
    public void pickMedia() throws Exception {
        PlayerOverlayView view = proPlayer();

        // The local audio row is expected to start MediaSelectActivity; pick walks the started
        // activities until it finds that one.
        OverlaySupport.menu(view, R.string.player_menu_local_audio);
        Uri first = Uri.parse("content://media/external/audio/media/1");
        // Three files are picked, the first repeated: media/1, media/2, media/1. The wait below
        // for exactly two Media rows means the repeated URI is expected to collapse into one row.
        Activity select = OverlaySupport.pick(first, Uri.parse("content://media/external/audio/media/2"), first);
        OverlaySupport.idle(() -> view.getMedias().size() == 2);
        // Each Media row must carry the id of the overlay that asked for it.
        assertEquals(view.overlayId, view.getMedias().get(0).overlayId);
        assertTrue(select.isFinishing());
        // Broadcast actions are collected in the order they were sent, so their indexes can be
        // compared.
        List<String> sent = new ArrayList<>();
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent.add(broadcast.getAction());
        }
        assertTrue(sent.indexOf(OverlayService.ACTION_TRIGGER_RUNTIME_MINIMIZER) >= 0);
        // indexOf gives the first occurrence: with the minimizer at 0 and expand-profile at 3 this
        // holds; if expand-profile was never sent its -1 fails the check.
        assertTrue(sent.indexOf(OverlayService.ACTION_EXPAND_PROFILE) > sent.indexOf(OverlayService.ACTION_TRIGGER_RUNTIME_MINIMIZER));
    }

    /** Job F type 36: the controls show what another app plays and drive its session. */
    @Test
    public void nowPlayingControls() throws Exception {
        // Type 36 is shown without a purchase and without connecting Room, unlike proPlayer.
        StartSupport.completeOnboarding();
        StartSupport.launch();
        Application app = RuntimeEnvironment.getApplication();
        PlayerControlsView view = OverlaySupport.show(OverlaySupport.build(36), PlayerControlsView.class);

        // Another app's media session becomes active; the controls connect to it.
        MediaSessionCompat session = new MediaSessionCompat(app, "music");
        session.setActive(true);
        MediaSessionManager sessions = (MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Adds the session's framework MediaController to the shadow session manager, so it is
        // listed among the active sessions the controls look for.
        shadowOf(sessions).addController((MediaController) session.getController().getMediaController());
        // A non-null rewardTask on the session holder is the sign that the controls have connected
        // to the session.
        OverlaySupport.idle(() -> view.sessionHolder.rewardTask != null);

        // The session reports a playing song; the controls show it and drive the session.
        MediaController connected = (MediaController) ((AdRewardTask) view.sessionHolder.rewardTask)
                .controller.getMediaController();
        // Reports the playing state at position 0 with speed 1; the play button's next tap depends
        // on this state.
        shadowOf(connected).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        // Fires the metadata callback with the title "Song", which the title view is polled for
        // below.
        shadowOf(connected).executeOnMetadataChanged(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song").build());
        TextView title = view.findViewById(R.id.player_controls_title);
        OverlaySupport.idle(() -> "Song".equals(title.getText().toString()));

        view.findViewById(R.id.player_controls_play).performClick();
        // The session is playing, so a tap on the play button is expected to send pause.
        assertEquals(PlaybackState.ACTION_PAUSE, shadowOf(connected.getTransportControls()).getLastPerformedAction());
        view.findViewById(R.id.player_controls_next).performClick();
        // The next button is expected to send skip-to-next to the same controller.
        assertEquals(PlaybackState.ACTION_SKIP_TO_NEXT, shadowOf(connected.getTransportControls()).getLastPerformedAction());
    }
}
