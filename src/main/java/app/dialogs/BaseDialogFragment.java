package app.dialogs;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The dialog fragment that the app's dialogs (BaseDialog and the others here) build on.
 * Its subclasses and callers use the fragment API under the shrunk names the members here give.
 */
public class BaseDialogFragment extends AppCompatDialogFragment {

    // The fragment's arguments, kept in step with setArguments.
    public Bundle M;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        M = args;
    }

    public void h0(Bundle args) {
        setArguments(args);
    }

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

    public void q0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    // Dismisses the dialog; with allowStateLoss even after the state was saved.
    public void n0(boolean allowStateLoss, boolean fromOnSaveInstanceState) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public FragmentActivity p() {
        return getActivity();
    }

    public FragmentActivity c0() {
        return requireActivity();
    }

    public Resources z() {
        return getResources();
    }

    public String A(int resId) {
        return getString(resId);
    }
}
