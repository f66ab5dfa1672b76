package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.s_2;

/**
 * The dialog fragment that the app's dialogs (BaseDialog and the others here) build on. It is an
 * s_2, the app's fragment base, so hosts that hand attached fragments their listeners see it; the
 * shrunk names of the dialog calls are added here.
 */
public class BaseDialogFragment extends s_2 {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return o0(savedInstanceState);
    }

    public Dialog o0(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        V(outState);
    }

    public void V(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // Dismisses the dialog; with allowStateLoss even after the state was saved.
    public void n0(boolean allowStateLoss, boolean fromOnSaveInstanceState) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
