package app.click;

import android.view.View;
import android.widget.PopupMenu;

import com.ixvinix.overlay.R;

import app.model.AppItem;

/**
 * Click listener of ProfilesFragment, by kind: 1 the add button opens the trigger sheet; 2 a row's
 * icon selects or unselects its profile as a long press does; 3 a row's overflow button shows the
 * profile menu (handled by ProfileMenuListener); 4 a row selects or unselects while a selection
 * is open, and otherwise opens the profile's overlays. Row views carry their profile as tag.
 */
public final class FragmentRef implements View.OnClickListener {
    public final ProfilesFragment fragment;
    public final int kind;

    public FragmentRef(ProfilesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                ProfilesFragment.showNewProfileDialog(fragment);
                return;
            case 2:
                toggleSelection((AppItem) view.getTag(), view);
                return;
            case 3: {
                // One menu at a time; ProfileMenuListener and the dismissal clear the flag.
                if (fragment.menuShown) {
                    return;
                }
                AppItem profile = (AppItem) view.getTag();
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                popup.inflate(R.menu.profile_actions);
                popup.setOnMenuItemClickListener(new ProfileMenuListener(this, profile, 0));
                popup.setOnDismissListener(menu -> ProfilesFragment.setMenuShown(fragment, false));
                ProfilesFragment.setMenuShown(fragment, true);
                popup.show();
                return;
            }
            default: {
                AppItem profile = (AppItem) view.getTag();
                if (!fragment.selectedIds.isEmpty()) {
                    toggleSelection(profile, view);
                } else {
                    fragment.openProfileOverlays(profile, false, -1);
                }
            }
        }
    }

    private void toggleSelection(AppItem profile, View view) {
        int position = fragment.profiles.indexOf(profile);
        fragment.onItemLongClickListener.onItemLongClick(fragment.listView, view, position, position);
    }
}
