/*
 * Sets a profile's timer overlay to a number of seconds and starts it. It first loads the
 * profile's overlays when hasProfileOverlay reports none, and can show the overlays afterwards.
 */
package overlay.tasks;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.overlay.TimerView;

public final class TimerUpdateTask implements Runnable {

    public final OverlayService service;
    public final int overlayId;
    public final int seconds;
    /**
     * Comes from the constructor's shouldStart argument and decides whether showProfileOverlays
     * runs at the end.
     */
    public final boolean refresh;

    public TimerUpdateTask(OverlayService service, int overlayId, int seconds, boolean shouldStart) {
        this.service = service;
        this.overlayId = overlayId;
        this.seconds = seconds;
        this.refresh = shouldStart;
    }

    @Override
    public final void run() {
        OverlayService service = this.service;
        int overlayId = this.overlayId;
        if (!service.hasProfileOverlay(overlayId))
            service.loadProfileOverlays(overlayId, true);

        for (OverlayHolder overlay : service.overlayHolders) {
            // overlayId is compared with profileId. Only the first holder of type 22 is updated,
            // and then break ends the search.
            if (overlay.overlayData.profileId == overlayId && overlay.overlayData.type == 22) {
                TimerView timerComponent = (TimerView) overlay.contentView;
                AppCompatTextView textView = (AppCompatTextView) timerComponent.binding.second;
                textView.setText(String.valueOf(seconds));
                timerComponent.startTimer(true);
                break;
            }
        }

        // Even when no timer holder matched and nothing was set, showProfileOverlays still runs if
        // refresh is true.
        if (refresh)
            service.showProfileOverlays(overlayId);
    }

}
