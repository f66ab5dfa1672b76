/*
 * Binds one row of the blacklist dialog's app list, with a title, an icon and a checkbox, and uses
 * the whole row as the click target. A click flips the checkbox and updates the adapter's
 * selection set. When the adapter's extra holds a BlacklistDialog, the click also writes the
 * change into the stored blacklist and then reloads that dialog's blockedEntries for its
 * profileId. The entry is read again from the adapter's source list at index e() on each click.
 */
package app.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.w1_2;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.b5_2;

import database.DatabaseHelper;
import app.dialogs.BlacklistDialog;
import app.model.IconEntry;
import app.model.ScreenIcon;
import strings.StringHelper;
import unnamed.ConfigListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class BlacklistViewHolder extends w1_2 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public final ConfigListAdapter adapter;
    public final TextView titleView;
    public final AppCompatImageView iconView;
    public final CheckBox checkBox;

    public BlacklistViewHolder(ConfigListAdapter configListAdapter, View view) {
        super(view);
        this.adapter = configListAdapter;
        View findViewById = view.findViewById(R.id.blacklist_dialog_row_app_title);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.blacklist_dialog_row_app_icon);
        this.iconView = (AppCompatImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.blacklist_dialog_row_checkbox);
        CheckBox checkBox = (CheckBox) findViewById3;
        this.checkBox = checkBox;
        checkBox.setOnCheckedChangeListener(this);
        // The row view, not the checkbox, receives the click that drives both the selection and
        // the stored blacklist.
        view.setOnClickListener(this);
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheckBox checkBox = this.checkBox;
        // The state before the toggle decides the direction. A checked row's package (the entry's
        // activityName, as the stored rows key it) is removed from selected; an unchecked one's is
        // added.
        if (checkBox.isChecked()) {
            IconEntry iconEntry = (IconEntry) ((ArrayList) this.adapter.source).get(e());
            ((HashSet) this.adapter.selection).remove(iconEntry.activityName);
            checkBox.setChecked(false);
        } else {
            IconEntry iconEntry2 = (IconEntry) ((ArrayList) this.adapter.source).get(e());
            ((HashSet) this.adapter.selection).add(iconEntry2.activityName);
            checkBox.setChecked(true);
        }
        ConfigListAdapter configListAdapter = this.adapter;
        // extra may be null, and then only the in-memory selection and the checkbox change.
        BlacklistDialog blacklistDialog = (BlacklistDialog) configListAdapter.extra;
        if (blacklistDialog != null) {
            IconEntry iconEntry3 = (IconEntry) ((ArrayList) configListAdapter.source).get(e());
            // The checkbox is read after the toggle above, so checked here means the row was just
            // added, and the entry goes to addToBlacklist with false as its second argument.
            if (checkBox.isChecked()) {
                blacklistDialog.addToBlacklist(iconEntry3, false);
            } else {
                // Unchecking looks for the first stored ScreenIcon whose text equals the entry's
                // packageName. If none matches, the loop ends with screenIcon null and nothing is
                // deleted.
                String str = iconEntry3.packageName;
                Iterator it = blacklistDialog.blockedEntries.iterator();
                while (true) {
                    ScreenIcon screenIcon;
                    if (it.hasNext()) {
                        screenIcon = (ScreenIcon) it.next();
                        if (!str.equals(screenIcon.text)) {
                            continue;
                        }
                    } else {
                        screenIcon = null;
                    }
                    if (screenIcon != null) {
                        // Only the first match is deleted, by its id; later rows with the same
                        // text stay in the table.
                        String query = StringHelper.concat("DELETE FROM blacklist WHERE id = ", screenIcon.id);
                        DatabaseHelper.database.execSQL(query);
                    }
                    break;
                }
            }
            // This runs after either branch, so blockedEntries matches the table that the next
            // uncheck searches.
            blacklistDialog.blockedEntries = b5_2.blacklistRows(blacklistDialog.profileId);
        }
    }
}
