package androidx.viewpager2.widget;

import com.ixvinix.overlay.service.OverlayService;

/**
 * A delayed step of the overlay service, by kind: 8 closes the overlays of a profile whose
 * overlay was hidden on click (the tap's launch goes first, the profile closes 500 ms later).
 */
public final class o_2 implements Runnable {
    public final int profileId;
    public final int kind;
    public final OverlayService service;

    public o_2(int profileId, int kind, OverlayService service) {
        this.profileId = profileId;
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        if (kind == 8) {
            service.removeProfileOverlays(profileId);
        }
    }
}
