/*
 * Finishes sidebar animations. In mode 0, after a hide, it makes the sidebar invisible, clears its
 * animating flag, removes it from the window manager and posts a BackgroundTask after 50 ms. Any
 * other mode only clears the animating flag.
 */
package overlay.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

import app.ads.overlay.BackgroundTask;
import app.overlay.tasks.OverlayUtils;

import com.ixvinix.overlay.service.SidebarService;

public final class SidebarHideListener extends AnimatorListenerAdapter {

    public final SidebarService sidebar;

    public final int mode;

    public SidebarHideListener(SidebarService service, int viewId) {
        this.mode = viewId;
        this.sidebar = service;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                super.onAnimationEnd(animation);
                SidebarService service = this.sidebar;
                // 4 is View.INVISIBLE; the view is hidden and no longer marked as animating before
                // it is detached.
                service.sideBar.setVisibility(4);
                service.sideBar.setAnimating(false);
                OverlayUtils.safelyRemoveView(service.windowManager, service.sideBar);

                // The main-looper Handler is created once and kept on the service, so later posts
                // reuse it.
                if (service.handler == null)
                    service.handler = new Handler(Looper.getMainLooper());

                Handler handler = service.handler;
                handler.postDelayed(new BackgroundTask(this, 10), 50);
                break;
            default:
                super.onAnimationEnd(animation);
                this.sidebar.sideBar.setAnimating(false);
                break;
        }
    }

}
