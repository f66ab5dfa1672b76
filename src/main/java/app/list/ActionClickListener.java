package app.list;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.model.item.ObjectRegistry;

import com.ixvinix.overlay.activity.PreferencesActivity;
import com.ixvinix.overlay.view.OverlayHolder;

import unnamed.ConfigListAdapter;

/**
 * Click listener with two uses, chosen by the action id:
 * <p>
 * 0: opens {@link PreferencesActivity} for an {@link OverlayHolder}. The overlay data is stored
 * in the object registry and the returned key is passed in the intent, with the overlay type id.
 * <p>
 * Otherwise: nothing; the colorpicker library's dialog handles its own preset clicks.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    public final View view;

    public ActionClickListener(Object target, View view, int actionId) {
        this.actionId = actionId;
            this.target = target;
            this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // actionId 0 expects target to be a ConfigListAdapter whose selection is a
        // FragmentActivity, and view to be an OverlayHolder.
        switch (actionId) {
            case 0:
                ObjectRegistry registry = ObjectRegistry.instance;
                OverlayHolder overlayHolder = (OverlayHolder) view;
                // Only the registry key goes into the intent. The receiver looks the overlay data
                // up again under "overlayObjectKey".
                String key = registry.store(overlayHolder.overlayData);
                ConfigListAdapter configListAdapter = (ConfigListAdapter) target;
                Intent intent = new Intent((FragmentActivity) configListAdapter.selection, PreferencesActivity.class);
                intent.putExtra("preferencesActivityFragmentId", 1);
                intent.putExtra("overlayObjectKey", key);
                intent.putExtra("overlayTypeId", overlayHolder.overlayData.type);
                ((FragmentActivity) configListAdapter.selection).startActivity(intent);
                break;
            // Any other actionId does nothing: color picker presets are handled by the
            // colorpicker library's own dialog.
            default:
                break;
        }
    }
}
