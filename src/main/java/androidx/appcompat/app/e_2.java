package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * An alert dialog's parameters: AlertController's own, plus the short names some callers set
 * (k and l the neutral button, m and cancelable whether back and outside touches close it,
 * onDismissListener the dismiss listener).
 */
public class e_2 extends AlertController.AlertParams {
    public CharSequence k;
    public DialogInterface.OnClickListener l;
    public boolean m = true;
    public boolean cancelable = true;
    public CharSequence message;
    public DialogInterface.OnDismissListener onDismissListener;

    public e_2(Context context) {
        super(context);
    }

    /** Folds the short names into the controller's fields, then applies them to the dialog. */
    void applyTo(AlertDialog dialog) {
        if (k != null) {
            mNeutralButtonText = k;
            mNeutralButtonListener = l;
        }
        if (message != null) {
            mMessage = message;
        }
        if (onDismissListener != null) {
            mOnDismissListener = onDismissListener;
        }
        mCancelable = m && cancelable;
        apply(dialog.mAlert);
        dialog.setCancelable(mCancelable);
        if (mCancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(mOnCancelListener);
        dialog.setOnDismissListener(mOnDismissListener);
        if (mOnKeyListener != null) {
            dialog.setOnKeyListener(mOnKeyListener);
        }
    }
}
