package base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.s_2;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet dialog fragment that ShowableDialog and the sheets built on it extend: an s_2
 * (the app's fragment base, whose hosts hand attached fragments their listeners) that shows its
 * view in a bottom sheet, as BottomSheetDialogFragment does.
 */
public class BaseDialogFragment extends s_2 {

    @Override
    public void onAttach(Context context) {
        K(context);
    }

    // The attach hook of the sheets (ShortcutPickerFragment), with the context.
    public void K(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    public void r0() {
        dismiss();
    }

    // Closes the sheet even after the state was saved: the trigger sheet, as its profile opens.
    public void s0() {
        dismissAllowingStateLoss();
    }
}
