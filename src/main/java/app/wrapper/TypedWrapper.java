/*
 * Hooks up the first media player found: it builds a MediaControllerCompat from that player's
 * session token, stores it on the wrapped holder, registers the holder's callback and replays the
 * current playback state and metadata to it. Empty results and players without a token are only
 * logged or skipped.
 */
package app.wrapper;

import app.overlay.listeners.SwipeListener;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import app.analytics.AppLogger;
import com.ixvinix.overlay.media.MediaAppDetails;

import java.util.ArrayList;


public class TypedWrapper implements SwipeListener {
    public final int kind;
    public Object target;

    public void onMediaPlayersFound(ArrayList arrayList) {
        AppLogger logger = AppLogger.INSTANCE;
        // An empty list stops here. Otherwise only element 0 is used and any later players are
        // ignored.
        if (arrayList.isEmpty()) {
            logger.d(com.bumptech.glide.e_2.F(this), "Found no media player");
            return;
        }
        logger.d(com.bumptech.glide.e_2.F(this), "Found media player, app name: " + ((MediaAppDetails) arrayList.get(0)).y);
        MediaAppDetails appDetails = (MediaAppDetails) arrayList.get(0);
        // This cast sits outside the try block, so a target of another type throws rather than
        // being logged.
        d9.o_2 playerHolder = (d9.o_2) this.target;

        if_.g_2.e("<set-?>", appDetails);
        MediaSessionCompat.Token token = appDetails.J;
        // A controller cannot be built without a session token, so the method returns silently.
        if (token == null) return;

        // The player's callback, under the public MediaControllerCompat API (its shrunk class is not in the tree).
        MediaControllerCompat.Callback callback = (MediaControllerCompat.Callback) playerHolder.L;
        try {
            if_.g_2.d("sessionToken", token);

            MediaControllerCompat mediaController = new MediaControllerCompat((Context) playerHolder.I, token);
            playerHolder.K = mediaController;
            mediaController.registerCallback(callback);

            MediaControllerCompat currentController = (MediaControllerCompat) playerHolder.K;
            // Pushes the present state now rather than waiting for the next change. The state is
            // passed even when null.
            callback.onPlaybackStateChanged(currentController != null ? currentController.getPlaybackState() : null);

            MediaControllerCompat latestController = (MediaControllerCompat) playerHolder.K;
            if (latestController != null) {
                MediaMetadataCompat metadata = latestController.getMetadata();
                // Metadata is forwarded only when non-null.
                if (metadata != null) callback.onMetadataChanged(metadata);
            }

        } catch (Exception e) {
            // Setup failures are logged, not rethrown, and K may already hold the new controller.
            logger.e(com.bumptech.glide.e_2.F(playerHolder), "Error setuping media controller", e);
        }
    }

    public TypedWrapper(Object obj, int flag) {
        kind = flag;
        target = obj;
    }
}
