/*
 * Runnable whose mode picks one of two jobs for the message string: mode 0 shows an alert on the
 * billing host activity titled with the message and saying the purchase failed; any other mode
 * saves the message as a new Clipboard entry.
 */
package app.model.item;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import app.db.entity.Clipboard;
import app.db.ClipboardDao;
import app.db.ClipboardWriteTask;
import app.fragments.BluetoothWarningClickListener;
import app.list.QueryFunction;
import app.overlay.db2.DatabaseHolder;
import builders.AlertDialogBuilder;
import com.ixvinix.overlay.model.room.AppDatabase;
import com.google.android.gms.internal.measurement.b4_2;

public final class PurchaseResultRunnable implements Runnable {
    public final int mode;
    public final String message;

    public PurchaseResultRunnable(String str, int i) {
        this.mode = i;
        this.message = str;
    }

    @Override
    public final void run() {
        String str = this.message;
        switch (this.mode) {
            case 0:
                FragmentActivity fragmentActivity = BillingUpgradeManager.hostActivity;
                // Throws NullPointerException if no host activity is set.
                Objects.requireNonNull(fragmentActivity);
                AlertDialogBuilder builder = new AlertDialogBuilder(fragmentActivity).setTitle(str);
                builder.params.message = "Purchase was unsuccessful, you will not be charged.";
                builder.setPositiveButton(android.R.string.ok, new BluetoothWarningClickListener(1)).create().show();
                return;
            default:
                Clipboard clipboard = new Clipboard(str);
                AppDatabase appDatabase = DatabaseHolder.database;
                ClipboardDao queryDao = appDatabase.clipboardDao();
                // Two calls to b4_2.m on the clipboard database, each with flags false and true:
                // first with QueryFunction(8), then with a ClipboardWriteTask holding the new
                // entry, in that order.
                b4_2.m(queryDao.database, false, true, new QueryFunction(8));
                ClipboardDao clipboardDao = appDatabase.clipboardDao();
                b4_2.m(clipboardDao.database, false, true, new ClipboardWriteTask(clipboardDao, clipboard, 0));
                return;
        }
    }
}
