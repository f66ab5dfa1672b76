package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

import app.dialogs.IconPickerDialog;
import app.model.AppItem;
import app.model.IconEntry;
import app.model.LabelSet;
import app.overlay.callbacks.ContactDialerClickListener;
import app.tasker.TaskerDialogClickListener;

import builders.AlertDialogBuilder;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.tasker.ChooseProfileActivity;
import com.ixvinix.overlay.view.overlay.ContactDialerView;

/**
 * A list row tap; y is the owner and kind says which: 2 the icon picker's grid; 4 the Tasker
 * profile chooser, which asks whether the chosen profile is to be turned on, off or toggled; 5 the
 * contact dialer's list, whose tapped row shows its button panel (close, open contact, dial).
 */
public final class i0_2 implements AdapterView.OnItemClickListener {
    public final Object y;
    private final int kind;

    public i0_2(Object owner, int kind) {
        this.y = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 4: {
                ChooseProfileActivity activity = (ChooseProfileActivity) y;
                AppItem profile = (AppItem) activity.profiles.get(position);
                CharSequence[] actions = {activity.getString(R.string.on), activity.getString(R.string.off),
                        activity.getString(R.string.toggle)};
                // The Tasker message carries the profile id; the blurb shows its title.
                new AlertDialogBuilder(activity).setTitle(profile.title)
                        .setItems(actions, new TaskerDialogClickListener(this, String.valueOf(profile.id), profile.title))
                        .show();
                break;
            }
            case 2: {
                // The icon picker's grid: the tapped app's package is the chosen icon.
                IconPickerDialog dialog = (IconPickerDialog) y;
                IconEntry entry = (IconEntry) dialog.profiles.get(position);
                dialog.callback.onIconSelected(entry.activityName);
                dialog.dismiss();
                break;
            }
            case 5: {
                ContactDialerView dialer = (ContactDialerView) y;
                LabelSet contact = (LabelSet) dialer.contacts.get(position);
                View panel = view.findViewById(R.id.contact_list_item_button_holder);
                Button close = panel.findViewById(R.id.contact_list_item_button_call);
                ImageButton open = panel.findViewById(R.id.contact_list_item_button_contact);
                ImageButton dial = panel.findViewById(R.id.contact_list_item_button_sms);
                ContactDialerClickListener listener = new ContactDialerClickListener(this, close, panel, open, contact, dial);
                close.setOnClickListener(listener);
                open.setOnClickListener(listener);
                dial.setOnClickListener(listener);
                panel.setVisibility(View.VISIBLE);
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
