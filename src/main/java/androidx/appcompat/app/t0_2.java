package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.f3_2;

/**
 * A screen's action bar under the shrunk names its activities use: p whether the app hid it, N
 * applies that, J whether it shows, M shows it, K the up button, e its toolbar's title state.
 */
public final class t0_2 {
    private final ActionBar bar;
    public final f3_2 e;
    /** Set when the app hides the bar; N then hides it, clearing it and calling N shows it. */
    public boolean p;

    public t0_2(ActionBar bar, Toolbar toolbar) {
        this.bar = bar;
        this.e = new f3_2(toolbar, bar != null ? bar.getDisplayOptions() : 0);
    }

    public void K(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public boolean J() {
        return bar.isShowing();
    }

    public void M() {
        p = false;
        bar.show();
    }

    public void N(boolean fromSystem) {
        if (p) {
            bar.hide();
        } else {
            bar.show();
        }
    }
}
