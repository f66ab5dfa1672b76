/*
 * Maps bottom-navigation item ids to MainActivity tabs. Each of the three known items calls
 * switchTab with its key string read from resources, and any other id goes unhandled.
 */
package fragments;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.MainActivity;

/**
 * Bottom navigation of MainActivity (kind 26): each item switches to its tab, by the tab keys
 * switchTab compares.
 */
public final class NavigationItemListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;
    public final int kind;

    public NavigationItemListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.navigation_apps) {
            activity.switchTab(activity.getString(R.string.tab_key_overlays));
        } else if (id == R.id.navigation_triggers) {
            activity.switchTab(activity.getString(R.string.tab_key_triggers));
        } else if (id == R.id.navigation_sidebar) {
            activity.switchTab(activity.getString(R.string.tab_key_sidebar));
        } else {
            // Returning false tells NavigationBarView not to show the item as selected.
            return false;
        }
        // Returning true makes NavigationBarView display the tapped item as the selected one.
        return true;
    }
}
