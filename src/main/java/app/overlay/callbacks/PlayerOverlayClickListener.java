package app.overlay.callbacks;

import android.view.View;

import com.ixvinix.overlay.view.overlay.PlayerOverlayView;

/**
 * Buttons of the player overlay. Kind 0 plays (the first row when nothing is loaded), 1 stops and
 * shows the placeholder again, any other kind opens the add menu.
 */
public final class PlayerOverlayClickListener implements View.OnClickListener {

    public final PlayerOverlayView view;
    public final int kind;

    public PlayerOverlayClickListener(PlayerOverlayView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                if (view.player.getMediaItemCount() > 0) {
                    view.player.play();
                } else if (!view.getMedias().isEmpty()) {
                    view.onEntryAction(0, view.getMedias().get(0));
                }
                return;
            case 1:
                view.stopPlayback();
                view.getPlayerBinding().playerView.setVisibility(View.GONE);
                view.getPlayerBinding().playerPlaceholder.setVisibility(View.VISIBLE);
                return;
            default:
                view.onMenuButtonClick();
        }
    }
}
