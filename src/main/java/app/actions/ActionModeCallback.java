package app.actions;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.overlay.R;

import app.click.ProfilesFragment;

/**
 * Callbacks by kind: 2 is ProfilesFragment's selection action mode (select all, delete); 7 hands a
 * list diff's updates to the adapter given as host.
 */
public final class ActionModeCallback implements ActionMode.Callback, ListUpdateCallback {
    public final Object host;
    public final int kind;

    public ActionModeCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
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
        if (fragment.hasPendingDelete) {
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
