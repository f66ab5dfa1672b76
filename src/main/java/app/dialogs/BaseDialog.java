/*
 * Dialog base whose show builds an a_2 from the given manager, calls e(0, this, tag, 1) and then
 * d(true), and never calls the superclass show.
 */
package app.dialogs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import kotlin.jvm.internal.Intrinsics;

public class BaseDialog extends BaseDialogFragment {
    @Override
    public final void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        a_2 transaction = new a_2(manager);
        transaction.e(0, this, tag, 1);
        transaction.d(true);
    }
}
