/*
 * Runs clearClipboard for one ClipboardView and one Clipboard entry as a resumable body. h gets a
 * fresh copy through c, which carries view and clipboard over with the new completion, and then
 * runs m on that copy.
 */
package app.overlay.callbacks;

import com.ixvinix.overlay.view.overlay.ClipboardView;

import app.db.entity.Clipboard;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The body that a row's delete button launches: runs clearClipboard (ClipboardClearTask.kt) for
 * the row's entry, resuming here after its database step.
 */
public final class ClipboardClearTask extends af.h implements hf.p_2 {
    public final ClipboardView view;
    public final Clipboard clipboard;
    private int label;

    public ClipboardClearTask(ClipboardView view, Clipboard clipboard, ye.f_2 completion) {
        super(2, completion);
        this.view = view;
        this.clipboard = clipboard;
    }

    @Override
    public final ye.f_2 c(Object value, ye.f_2 completion) {
        return new ClipboardClearTask(this.view, this.clipboard, completion);
    }

    @Override
    public final Object h(Object p1, Object p2) {
        return ((ClipboardClearTask) this.c(p1, (ye.f_2) p2)).m(te.l_2.a);
    }

    @Override
    public final Object m(Object result) {
        la.e_2.t(result);
        if (label == 0) {
            // label turns 1 before clearClipboard is called. When m runs again after a suspension,
            // the call is skipped rather than repeated, and m returns te.l_2.a.
            label = 1;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (ClipboardClearTaskKt.clearClipboard(view, clipboard, this) == suspended) return suspended;
        }
        return te.l_2.a;
    }
}
