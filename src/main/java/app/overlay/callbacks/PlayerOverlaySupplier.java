/*
 * Supplies a value from the player overlay view on demand: kind 0 yields its freshly created
 * content, and any other kind yields the result of buildLazyValue for the view.
 */
package app.overlay.callbacks;

import com.ixvinix.overlay.view.overlay.PlayerOverlayView;

import functions.Supplier;

public final class PlayerOverlaySupplier implements Supplier {

    public final int kind;
    public final PlayerOverlayView overlayView;

    public PlayerOverlaySupplier(PlayerOverlayView playerOverlayView, int i) {
        this.kind = i;
        this.overlayView = playerOverlayView;
    }

    @Override
    public final Object get() {
        if (this.kind != 0) {
            return PlayerOverlayView.buildLazyValue(this.overlayView);
        }
        int i = PlayerOverlayView.INIT_MARKER;
        return this.overlayView.createContent();
    }
}
