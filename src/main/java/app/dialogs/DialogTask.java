/*
 * Runs the blacklist changes of a BlacklistDialog on a worker thread. It then reloads the dialog's
 * list and posts a ViewUpdateTask to the main looper, so the views are touched on the main thread.
 * ClickHandler creates each instance and starts its thread.
 */
package app.dialogs;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.click.ViewUpdateTask;
import app.model.IconEntry;
import app.model.item.ShortcutCache;

import com.google.android.gms.internal.measurement.b5_2;

import db.DatabaseHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Background work for BlacklistDialog. Mode 0 adds every cached shortcut entry to the blacklist.
 * Any other mode hands b5_2.deleteBlacklistRows a set holding only the dialog's profile id.
 */
public final class DialogTask implements Runnable {
    public final int mode;
    public final BlacklistDialog owner;

    public DialogTask(BlacklistDialog parent, int mode) {
        this.mode = mode;
        this.owner = parent;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BlacklistDialog dialog = this.owner;
                SQLiteDatabase database;
                ViewUpdateTask task;
                try {
                    // The additions share one transaction. endTransaction in the finally block
                    // commits only if setTransactionSuccessful was reached, so a failure partway
                    // rolls back what was written through this database since beginTransaction.
                    DatabaseHolder.database.beginTransaction();

                    ShortcutCache cache = ShortcutCache.get(dialog.getActivity());
                    ArrayList cache2 = cache.getEntries();
                    Iterator entries = cache2.iterator();

                    while (entries.hasNext()) {
                        IconEntry entry = (IconEntry) entries.next();
                        dialog.addToBlacklist(entry, true);
                    }

                    database = DatabaseHolder.database;
                    database.setTransactionSuccessful();

                } catch (Exception ignored) {
                    // the transaction is still ended and the list reloaded below
                } finally {
                    DatabaseHolder.database.endTransaction();
                    // Runs whether or not the loop failed, still on the worker thread, before the
                    // main-thread update is posted.
                    dialog.reloadBlacklist();
                    task = new ViewUpdateTask(this, 16);
                    (new Handler(Looper.getMainLooper())).post(task);
                }
                return;
            default:
                dialog = this.owner;
                HashSet profileIds = new HashSet();
                profileIds.add(dialog.profileId);
                // This branch opens no transaction of its own; the reload and the post below
                // happen after the delete call returns.
                b5_2.deleteBlacklistRows(profileIds);

                dialog.reloadBlacklist();
                // Posts code 17, where the add branch posts 16.
                ViewUpdateTask refresh = new ViewUpdateTask(this, 17);
                (new Handler(Looper.getMainLooper())).post(refresh);
        }
    }
}
