package androidx.appcompat.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixvinix.overlay.R;

import app.click.ProfileMenuListener;
import app.model.AppItem;

/**
 * Click listeners of the profile screens under one shrunk name, by kind: 5 the profile settings
 * dialog's profile id (pro) copies the id's text; 11 an attached profile's actions button (y is
 * its GlobalProfileAdapter) opens the edit/delete menu that ProfileMenuListener handles.
 */
public final class a_2 implements View.OnClickListener {
    public final Object y;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.y = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5: {
                Context context = view.getContext();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("profile id", ((TextView) view).getText()));
                return;
            }
            case 11: {
                // The row's actions button carries the row's profile as its tag.
                AppItem profile = (AppItem) view.getTag();
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                Menu menu = popup.getMenu();
                menu.add(Menu.NONE, R.id.menu_attached_actions_edit, 0, R.string.actions_edit);
                menu.add(Menu.NONE, R.id.menu_attached_actions_delete, 1, R.string.actions_delete);
                popup.setOnMenuItemClickListener(new ProfileMenuListener(this, profile, 1));
                popup.show();
                return;
            }
            default:
        }
    }
}
