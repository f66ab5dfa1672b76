package base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The bottom sheet dialog fragment that ShowableDialog and the sheets built on it extend.
 * Its subclasses and callers use the fragment API under the shrunk names the members here give.
 */
public class BaseDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onAttach(Context context) {
        K(context);
    }

    public void K(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Y(view, savedInstanceState);
    }

    public void Y(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        I(requestCode, resultCode, data);
    }

    public void I(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void q0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public FragmentActivity p() {
        return getActivity();
    }

    public Context d0() {
        return requireContext();
    }

    public boolean E() {
        return isAdded();
    }

    public void r0() {
        dismiss();
    }

    public String A(int resId) {
        return getString(resId);
    }

    public void b0(int requestCode, String[] permissions) {
        requestPermissions(permissions, requestCode);
    }
}
