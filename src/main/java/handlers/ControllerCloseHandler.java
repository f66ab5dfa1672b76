package handlers;

import com.ixvinix.overlay.view.overlay.BrowserView;

import app.overlay.callbacks.BrowserClickListener;

/**
 * Runs when a page closes its own window. Kind 12 closes the browser's current tab, as the close
 * tab button does (BrowserClickListener kind 7).
 */
public final class ControllerCloseHandler implements Runnable {

    public final Object target;
    public final int kind;

    public ControllerCloseHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        BrowserView view = (BrowserView) target;
        new BrowserClickListener(view, 7).onClick(view);
    }
}
