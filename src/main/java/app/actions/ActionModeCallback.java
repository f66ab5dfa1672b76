package app.actions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.overlay.R;

import app.click.AppsTabFragment;
import app.click.ProfilesFragment;
import app.list.AppsListAdapter;
import app.model.AppItem;
import app.overlay.core.OverlayLabels;
import app.widgets.WidgetRestoreHelper;
import com.bumptech.glide.e_2;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Callbacks by kind: 1 is the Apps tab's search field (the grid keeps the floating apps whose
 * label holds the text); 2 is ProfilesFragment's selection action mode (select all, delete); 7 hands a
 * list diff's updates to the adapter given as host; 21 holds the overlays tab's activity and takes
 * the results that activity started for the tab.
 */
public final class ActionModeCallback implements ActionMode.Callback, ListUpdateCallback, SearchView.OnQueryTextListener {
    public final Object host;
    public final int kind;

    public ActionModeCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    /**
     * Kind 21: the widget bind that the overlays tab restarts from its activity (request 147)
     * returns here and goes on to the widget picker that asked for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (kind != 21 || requestCode != 147) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            Fragment picker = fragment.getChildFragmentManager().findFragmentByTag(e_2.F(WidgetRestoreHelper.INSTANCE));
            if (picker != null) {
                picker.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        AppsTabFragment fragment = (AppsTabFragment) host;
        AppsListAdapter adapter = fragment.adapter;
        if (adapter == null) {
            return false;
        }
        if (TextUtils.isEmpty(text)) {
            adapter.apps = fragment.appList;
        } else {
            String wanted = text.toLowerCase(Locale.ROOT);
            ArrayList filtered = new ArrayList();
            for (Object item : fragment.appList) {
                String label = OverlayLabels.getItemLabel((AppItem) item);
                if (label != null && label.toLowerCase(Locale.ROOT).contains(wanted)) {
                    filtered.add(item);
                }
            }
            adapter.apps = filtered;
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.profiles_action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ProfilesFragment fragment = (ProfilesFragment) host;
        if (item.getItemId() == R.id.menu_profiles_select_all) {
            ProfilesFragment.setAllSelected(fragment, true);
        } else if (item.getItemId() == R.id.menu_profiles_delete) {
            // The confirmation deletes the selection, so ending the mode keeps it.
            fragment.confirmDeleteProfiles();
            mode.finish();
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        ProfilesFragment fragment = (ProfilesFragment) host;
        fragment.actionMode = null;
        // Left without a pending delete: the selection ends with the mode.
        if (fragment.noDeletePending) {
            ProfilesFragment.setAllSelected(fragment, false);
        }
    }

    @Override
    public void onInserted(int position, int count) {
        ((RecyclerView.Adapter) host).notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        ((RecyclerView.Adapter) host).notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((RecyclerView.Adapter) host).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        ((RecyclerView.Adapter) host).notifyItemRangeChanged(position, count, payload);
    }
}
