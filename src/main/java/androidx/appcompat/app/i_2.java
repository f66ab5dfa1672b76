package androidx.appcompat.app;

import android.content.Context;

/**
 * The alert dialog that AlertDialogBuilder creates.
 */
public class i_2 extends AlertDialog {
    public i_2(Context context, e_2 params) {
        super(context);
        params.applyTo(this);
    }
}
