/*
 * Moves an overlay view by touch and records its new position. onTouch notes the press point,
 * starts a drag only once the finger passes the touch slop, then on each move shifts the view by
 * the finger's delta, keeps it on screen, applies the layout and copies the position into the
 * overlay's settings. setAlternatePosition sets the screen bounds and the settings fields that
 * receive the position.
 */
package app.model.item;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.analytics.AppLogger;
import app.model.OverlaySettings;
import app.overlay.tasks.OverlayUtils;
import app.overlay.tasks.SerialTask;
import com.ixvinix.overlay.view.OverlayHolder;
import com.google.android.gms.internal.measurement.b4_2;

public final class OverlayDragHandler {
    public static final int DEFAULT_STATE = 0;
    /**
     * Must also implement DragListener: it is cast to that interface when a drag ends.
     */
    public ContextWrapper dragListener;
    public FrameLayout.LayoutParams frameParams;
    /**
     * Must be true, with a non-null dragListener, for onDragEnd to fire; cleared when it does.
     */
    public boolean listenerNotified;
    public final int minVisiblePx;
    public boolean resizeStarted;
    public WindowManager.LayoutParams windowParams;
    public final WindowManager windowManager;
    /**
     * Raw screen coordinates of the last handled point; each move is applied as the difference
     * from them, so they are reset on press, drag start and every move.
     */
    public int lastTouchX = 0;
    public int lastTouchY = 0;
    /**
     * Bounds for the position checks, read from b4_2.i() at construction and refreshed by
     * setAlternatePosition.
     */
    public int screenWidth = b4_2.i()[0];
    public int screenHeight = b4_2.i()[1];
    public boolean useAlternatePosition = false;
    public boolean dragging = false;

    public OverlayDragHandler(WindowManager windowManager, Context context) {
        this.windowManager = windowManager;
        this.minVisiblePx = OverlayUtils.toPixels(context, 60);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final int touchSlop;

    /**
     * Returns false for press, release, move and cancel (actions 0 to 3), true for any other
     * action code.
     */
    public final boolean onTouch(OverlayHolder overlayHolder, MotionEvent motionEvent) {
        int rawX;
        int rawY;
        int i = this.touchSlop;
        switch (motionEvent.getAction()) {
            case 0:
                this.lastTouchX = (int) motionEvent.getRawX();
                this.lastTouchY = (int) motionEvent.getRawY();
                return false;
            // Release and cancel end a drag; the listener hears about it only if a drag was
            // running and listenerNotified is set.
            case 1:
            case 3:
                if (this.dragging) {
                    this.dragging = false;
                    if (this.dragListener != null && this.listenerNotified) {
                        AppLogger.instance.info("j", "Stop dragging");
                        this.listenerNotified = false;
                        DragListener dragListener = (DragListener) this.dragListener;
                        dragListener.onDragEnd(overlayHolder);
                    }
                }
                return false;
            case 2:
                if (!this.dragging) {
                    // Either axis past the slop starts a drag: with slop 8 and a press at (100,
                    // 200), a move to (105, 210) starts it on the y gap of 10. The anchor is reset
                    // so the slop distance is not applied as movement.
                    if (Math.abs(motionEvent.getRawX() - this.lastTouchX) > i || Math.abs(motionEvent.getRawY() - this.lastTouchY) > i) {
                        this.lastTouchX = (int) motionEvent.getRawX();
                        this.lastTouchY = (int) motionEvent.getRawY();
                        this.dragging = true;
                        // A SerialTask for this handler and holder is posted to the main looper
                        // 200 ms later.
                        new Handler(Looper.getMainLooper()).postDelayed(new SerialTask(3, this, overlayHolder, false), 200L);
                    }
                } else {
                    if (overlayHolder.getLayoutParams() instanceof WindowManager.LayoutParams) {
                        this.windowParams = (WindowManager.LayoutParams) overlayHolder.getLayoutParams();
                        // New x is the current x plus the finger's delta: x 50, last x 300 and raw
                        // x 320 give 70.
                        rawX = (int) (motionEvent.getRawX() - this.lastTouchX + this.windowParams.x);
                        rawY = (int) (motionEvent.getRawY() - this.lastTouchY + this.windowParams.y);
                        // An axis moves only if the view stays within 0 to screen size; with width
                        // 200 on a 1080-wide screen, 900 is rejected since 1100 > 1080, and that
                        // axis keeps its old value.
                        if (this.windowParams.width + rawX <= this.screenWidth && rawX >= 0) {
                            this.windowParams.x = rawX;
                        }
                        // A height of -1 (MATCH_PARENT) leaves y unchanged.
                        if (this.windowParams.height != -1) {
                            if (this.windowParams.height + rawY <= this.screenHeight && rawY >= 0) {
                                this.windowParams.y = rawY;
                            }
                        }
                        // The anchor advances even when a move was rejected, so the rejected delta
                        // is dropped rather than carried to the next event.
                        this.lastTouchX = (int) motionEvent.getRawX();
                        this.lastTouchY = (int) motionEvent.getRawY();
                        OverlayUtils.safelyUpdateView(this.windowManager, this.windowParams, overlayHolder);
                        OverlaySettings overlaySettings = overlayHolder.overlayData;
                        if (this.useAlternatePosition) {
                            overlaySettings.locationXLand = this.windowParams.x;
                            overlaySettings.locationYLand = this.windowParams.y;
                        } else {
                            overlaySettings.locationX = this.windowParams.x;
                            overlaySettings.locationY = this.windowParams.y;
                        }
                    } else {
                        // Views not hosted in a window are positioned by their FrameLayout
                        // margins; any other params type makes this cast throw.
                        this.frameParams = (FrameLayout.LayoutParams) overlayHolder.getLayoutParams();
                        rawX = (int) (motionEvent.getRawX() - this.lastTouchX + this.frameParams.leftMargin);
                        rawY = (int) (motionEvent.getRawY() - this.lastTouchY + this.frameParams.topMargin);
                        if (this.frameParams.width + rawX <= this.screenWidth && rawX >= 0) {
                            this.frameParams.leftMargin = rawX;
                        }
                        if (this.frameParams.height + rawY <= this.screenHeight && rawY >= 0) {
                            this.frameParams.topMargin = rawY;
                        }
                        this.lastTouchX = (int) motionEvent.getRawX();
                        this.lastTouchY = (int) motionEvent.getRawY();
                        overlayHolder.setLayoutParams(this.frameParams);
                        OverlaySettings overlaySettings2 = overlayHolder.overlayData;
                        if (this.useAlternatePosition) {
                            overlaySettings2.locationXLand = this.frameParams.leftMargin;
                            overlaySettings2.locationYLand = this.frameParams.topMargin;
                        } else {
                            overlaySettings2.locationX = this.frameParams.leftMargin;
                            overlaySettings2.locationY = this.frameParams.topMargin;
                        }
                    }
                }
                return false;
        }
        return true;
    }

    public final void setAlternatePosition(boolean z) {
        // Screen size is reread together with the flag, so the bounds and the position fields
        // switch at once.
        this.screenWidth = b4_2.i()[0];
        this.screenHeight = b4_2.i()[1];
        this.useAlternatePosition = z;
    }

    // The overlay editor's name for it, called when the orientation changes.
    public final void onOrientationChanged(boolean landscape) {
        setAlternatePosition(landscape);
    }
}
