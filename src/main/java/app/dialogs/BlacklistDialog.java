/*
 * Shows a full-screen dialog for choosing which apps are blacklisted for one profile, with
 * select-all and select-none buttons above a list. o0 reads the profile from the arguments, builds
 * the views and starts BackgroundTask type 0. That task's onPostExecute sets blockedPackages,
 * calls reloadBlacklist and attaches the adapter. reloadBlacklist rereads the profile's rows into
 * blockedEntries and rebuilds blockedPackages from them. addToBlacklist checks blockedEntries for
 * a match before inserting a row, so both methods depend on that task having finished first.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.b5_2;

import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;
import app.model.IconEntry;
import app.model.ScreenIcon;
import app.overlay.tasks.OverlayUtils;
import builders.AlertDialogBuilder;
import database.DatabaseHelper;
import unnamed.ConfigListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class BlacklistDialog extends BaseDialog {
    public androidx.appcompat.app.i_2 alertDialog;
    public RecyclerView recyclerView;

    public String profileTitle;
    /**
     * Rows stored for the profile, read as ScreenIcon objects; null until the first
     * reloadBlacklist.
     */
    public ArrayList blockedEntries;
    /**
     * Package names taken from blockedEntries; the list adapter holds this same set as its
     * selection.
     */
    public HashSet blockedPackages;
    public int profileId;
    public TextView selectAllButton;
    public TextView selectNoneButton;
    public View dialogView;
    public ConfigListAdapter blacklistAdapter;

    public BlacklistDialog() {
        this.profileId = -1;
    }

    @Override
    public final Dialog o0(Bundle bundle) {
        // getInt without a default returns 0 when the key is absent, so only an explicit -1 takes
        // the branch below.
        this.profileId = this.M.getInt("profileIdArgument");
        this.profileTitle = this.M.getString("profileTitleArgument");
        if (this.profileId == -1) {
            // With a profile id of -1 the call to n0(false, false) is made, but building continues
            // and the dialog is still returned.
            n0(false, false);
        }

        // A null or empty title becomes "", so the window title then reads " - " followed by the
        // blacklist title.
        if (TextUtils.isEmpty(this.profileTitle)) {
            this.profileTitle = "";
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this.p());

        View dialogViewLocal = layoutInflater.inflate(R.layout.blacklist_dialog, null);
        this.dialogView = dialogViewLocal;
        View selectAllButtonView = dialogViewLocal.findViewById(R.id.blacklist_dialog_select_all);
        this.selectAllButton = (TextView) selectAllButtonView;

        selectAllButtonView = this.dialogView.findViewById(R.id.blacklist_dialog_select_none);
        this.selectNoneButton = (TextView) selectAllButtonView;

        selectAllButtonView = this.dialogView.findViewById(R.id.recycler_view);
        this.recyclerView = (RecyclerView) selectAllButtonView;
        this.recyclerView.setHasFixedSize(true);
        RecyclerView recycler = this.recyclerView;
        recycler.setLayoutManager(new LinearLayoutManager(p(), 1, false));

        // The entry list loads off the UI thread; until its onPostExecute runs, the list has no
        // adapter and blockedEntries is still null.
        BackgroundTask backgroundTask = new BackgroundTask(this, 0);
        backgroundTask.execute(new Void[0]);
        TextView button = this.selectAllButton;

        button.setOnClickListener(new ClickHandler(this, 0));
        button = this.selectNoneButton;

        button.setOnClickListener(new ClickHandler(this, 1));
        Context context = this.p();

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        String profileTitle = this.profileTitle;

        String title = A(R.string.blacklist_dialog_title);
        String fullTitle = new StringBuilder()
                .append(profileTitle)
                .append(" - ")
                .append(title)
                .toString();

        alertDialogBuilder = alertDialogBuilder.setTitle(fullTitle);
        View dialogView = this.dialogView;

        androidx.appcompat.app.i_2 alertDialog = alertDialogBuilder.setView(dialogView).create();

        this.alertDialog = alertDialog;
        androidx.appcompat.app.i_2 localAlertDialog = this.alertDialog;

        // The dialog is shown first. Its current window attributes are then copied, with width and
        // height set to -1 (MATCH_PARENT), so it fills the screen.
        localAlertDialog.show();
        Window outerWindow = this.alertDialog.getWindow();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        WindowManager.LayoutParams layoutParams = outerWindow.getAttributes();
        params.copyFrom(layoutParams);
        params.width = -1;
        params.height = -1;
        androidx.appcompat.app.i_2 windowHolder = this.alertDialog;

        windowHolder.getWindow().setAttributes(params);
        return this.alertDialog;
    }

    /**
     * Inserts a blacklist row unless blockedEntries already has a ScreenIcon whose packageName
     * equals entry.activityName. With reloadOnly true, the analytics event and the reload are
     * skipped, and calling reloadBlacklist is left to the caller. A null entry or an existing
     * match only logs "Already blocked".
     */
    public final void addToBlacklist(IconEntry entry, boolean reloadOnly) {
        if (entry != null) {
            String entryActivityName = entry.activityName;
            Iterator iterator = this.blockedEntries.iterator();
            ScreenIcon blocked = null;
            while (iterator.hasNext()) {
                ScreenIcon item = (ScreenIcon) iterator.next();
                if (entryActivityName.equals(item.packageName)) {
                    blocked = item;
                    break;
                }
            }

            if (blocked == null) {
                if (!reloadOnly) {
                    AnalyticsLogger.INSTANCE.logContentSelected("application usage", -1, "blacklist add");
                }

                int profileId = this.profileId;
                String profileName = entry.packageName;
                String packageName = entry.activityName;
                String activityName = entry.label;

                ContentValues values = new ContentValues();
                values.put("profile_id", Integer.valueOf(profileId));
                values.put("profile_name", profileName);
                // No icon is passed; the column gets whatever iconToBytes returns for null.
                values.put("application_icon", OverlayUtils.iconToBytes(null));
                // Package and label are joined with the "<<<@>>>" separator: activityName "a.b"
                // and label "Main" give "a.b<<<@>>>Main".
                values.put("application_package", packageName + "<<<@>>>" + activityName);
                DatabaseHelper.db.insert("blacklist", null, values);
                if (!reloadOnly) {
                    this.reloadBlacklist();
                    return;
                }
                return;
            }
        }

        AppLogger.INSTANCE.info(BlacklistDialog.class.getSimpleName(), "Already blocked");
    }

    /**
     * Replaces blockedEntries with the rows for profileId and refills blockedPackages in place.
     * The set must already exist, and keeping the same object keeps the adapter's selection in
     * step.
     */
    public final void reloadBlacklist() {
        this.blockedEntries = b5_2.blacklistRows(this.profileId);
        this.blockedPackages.clear();
        if (!OverlayUtils.isEmpty(this.blockedEntries)) {
            for (ScreenIcon item : (ArrayList<ScreenIcon>) this.blockedEntries) {
                this.blockedPackages.add(item.packageName);
            }
        }
    }
}
