package app.overlay.callbacks;

import android.content.ClipData;

import com.ixvinix.overlay.view.overlay.ClipboardView;

import app.db.entity.Clipboard;

/**
 * A tapped history row puts its text back on the system clipboard; the clipboard listener then
 * stores it as the newest entry.
 */
public final class SetClipCoroutine extends af.h implements hf.p_2 {
    public final ClipboardView view;
    public final Clipboard clipboard;

    public SetClipCoroutine(ClipboardView view, Clipboard clipboard, ye.f_2 completion) {
        super(2, completion);
        this.view = view;
        this.clipboard = clipboard;
    }

    @Override
    public final ye.f_2 c(Object value, ye.f_2 completion) {
        return new SetClipCoroutine(this.view, this.clipboard, completion);
    }

    @Override
    public final Object h(Object p1, Object p2) {
        return ((SetClipCoroutine) this.c(p1, (ye.f_2) p2)).m(te.l_2.a);
    }

    @Override
    public final Object m(Object result) {
        la.e_2.t(result);
        view.clipboardManager.setPrimaryClip(ClipData.newPlainText("", clipboard.text));
        view.copying = false;
        return te.l_2.a;
    }
}
