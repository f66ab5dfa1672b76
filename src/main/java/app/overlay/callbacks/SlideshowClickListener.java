/*
 * Dispatches taps on the slideshow overlay's controls to the view's SlideshowController and
 * binding, with the kind chosen per button. Kinds 1, 2 and 4 delegate to addImages or
 * startSlideshow. Kind 3 stops the controller and swaps the slide container for the playlist, and
 * kinds 5 and 6 pause and step forward or back. Kind 7 pauses without moving, kind 0 toggles the
 * controls, and any other kind shows them. Stepping repeats one pause sequence: set paused, stop
 * the timer, show controls.
 */
package app.overlay.callbacks;

import android.view.View;
import android.widget.FrameLayout;

import com.ixvinix.overlay.view.overlay.SlideshowView;
import com.bumptech.glide.e_2;

import app.overlay.binding.SlideshowViewBinding;
import app.analytics.AppLogger;
import slideshow.SlideshowController;

public final class SlideshowClickListener implements View.OnClickListener {
    public final int kind;
    public final SlideshowView view;

    public SlideshowClickListener(SlideshowView slideshowView, int i8) {
        this.kind = i8;
        this.view = slideshowView;
    }

    @Override
    public final void onClick(View view2) {
        SlideshowView slideshowView = this.view;
        switch (this.kind) {
            case 0:
                onClick$lambda$4(slideshowView, view2);
                return;
            case 1:
                int i8 = SlideshowView.$stable;
                slideshowView.addImages();
                return;
            case 2:
                int i9 = SlideshowView.$stable;
                slideshowView.startSlideshow();
                return;
            // Stop: running is cleared, pending slide callbacks are dropped, the index returns to
            // 0 and the image is blanked. The playlist then becomes VISIBLE (0) and the slide
            // container GONE (8).
            case 3:
                int i10 = SlideshowView.$stable;
                AppLogger logger = AppLogger.instance;
                logger.info(e_2.F(slideshowView), "Showing playlist");
                SlideshowController controller = slideshowView.slideshowController;
                logger.info(e_2.F(controller), "Stop slideshow");
                controller.running = false;
                controller.slideHandler.removeCallbacksAndMessages(null);
                controller.currentIndex = 0;
                controller.imageView.setImageBitmap(null);
                SlideshowViewBinding binding = slideshowView.binding;
                binding.playlistView.setVisibility(0);
                ((FrameLayout) binding.slideshowContainer).setVisibility(8);
                return;
            case 4:
                int i11 = SlideshowView.$stable;
                onClick$lambda$8(slideshowView, view2);
                return;
            case 5:
                onClick$lambda$10(slideshowView, view2);
                return;
            case 6:
                SlideshowController controller2 = slideshowView.slideshowController;
                controller2.paused = true;
                controller2.stopTimer();
                controller2.showControls();
                int currentIndex = controller2.currentIndex;
                // Back stops at the first slide: at index 0 the controller is still paused and the
                // controls are shown, but no slide is redrawn.
                if (currentIndex > 0) {
                    controller2.showSlide(controller2.currentIndex = currentIndex - 1);
                }
                return;
            case 7:
                // Pause only: the index and image stay, and the pause button is hidden while play
                // becomes visible. Unlike stepping, this path does not show the controls.
                SlideshowController controller3 = slideshowView.slideshowController;
                controller3.paused = true;
                controller3.stopTimer();
                SlideshowViewBinding binding2 = slideshowView.binding;
                binding2.pauseButton.setVisibility(8);
                binding2.playButton.setVisibility(0);
                return;
            default:
                slideshowView.slideshowController.showControls();
                return;
        }
    }

    // Toggles the slideshow controls.
    private static final void onClick$lambda$4(SlideshowView slideshowView, View view) {
        int visibility = slideshowView.binding.controlsLayout.getVisibility();
        SlideshowController controller = slideshowView.slideshowController;
        // Visibility 0 is VISIBLE. Hiding also drops pending hideHandler callbacks, so nothing
        // queued there runs after the manual hide.
        if (visibility == 0) {
            controller.hideHandler.removeCallbacksAndMessages(null);
            controller.controlsView.setVisibility(8);
        } else {
            controller.showControls();
        }
    }

    private static final void onClick$lambda$8(SlideshowView slideshowView, View view) {
        slideshowView.startSlideshow();
    }

    // Pauses and moves to the next slide, if there is one.
    private static final void onClick$lambda$10(SlideshowView slideshowView, View view) {
        SlideshowController slideshowController = slideshowView.slideshowController;
        slideshowController.paused = true;
        slideshowController.stopTimer();
        slideshowController.showControls();
        // The bound is size minus one, so with 5 items index 3 advances to 4 while index 4 stays.
        // An empty playlist also leaves the index unchanged.
        if (slideshowController.currentIndex < slideshowController.playlist.items.size() - 1) {
            slideshowController.showSlide(++slideshowController.currentIndex);
        }
    }
}
