package androidx.appcompat.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The shrunk helpers that set up the overlay service's notification channel (API 26+), under the
 * names OverlayServiceConnection calls them by. The id is the one its notification posts to.
 */
public final class x_2 {
    public static final String CHANNEL_ID = "overlays_channel_id_74147";

    private x_2() {
    }

    // Called before the channel is made; the channel needs no other setup.
    public static void m() {
    }

    public static NotificationChannel d() {
        return new NotificationChannel(CHANNEL_ID, "Overlays", NotificationManager.IMPORTANCE_LOW);
    }

    // The persistent service notification shows no launcher badge.
    public static void p(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    // It updates often, so it makes no sound.
    public static void D(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
