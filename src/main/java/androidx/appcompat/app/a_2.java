package androidx.appcompat.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.model.dto.AttachedProfile;
import com.ixvinix.overlay.service.SidebarService;
import com.ixvinix.overlay.view.sidebar.SwipeArea;

import app.click.ProfileMenuListener;
import app.list.GlobalProfileAdapter;
import app.model.AppItem;

/**
 * Click listeners of the profile screens under one shrunk name, by kind: 5 the profile settings
 * dialog's profile id (pro) copies the id's text; 11 an attached profile's actions button (y is
 * its GlobalProfileAdapter) opens the edit/delete/exit menu that ProfileMenuListener handles; 12
 * a sidebar swipe area's tap in config mode.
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
                // The third item toggles whether the profile is reversed when the trigger ends.
                AttachedProfile attached = (AttachedProfile) ((GlobalProfileAdapter) y).attachedProfiles.get(profile.id);
                menu.add(Menu.NONE, R.id.menu_attached_actions_exit, 2, R.string.menu_attached_actions_exit)
                        .setCheckable(true).setChecked(attached != null && attached.exitAction);
                popup.setOnMenuItemClickListener(new ProfileMenuListener(this, profile, 1));
                popup.show();
                return;
            }
            case 12: {
                // A sidebar swipe area in config mode: a tap toggles the sidebar as a swipe does.
                SwipeArea area = (SwipeArea) y;
                ((SidebarService) area.swipeListener).handleSwipe();
                return;
            }
            default:
        }
    }
}
