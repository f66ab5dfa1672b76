package app.list;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.model.item.ObjectRegistry;

import com.ixvinix.overlay.activity.PreferencesActivity;
import com.ixvinix.overlay.view.OverlayHolder;
import com.jaredrummler.android.colorpicker.ColorPanelView;

import colorpicker.ColorPickerDialog;
import colorpicker.ColorPickerDrawables;
import colorpicker.ColorPickerIds;
import colors.ColorUtils;
import unnamed.ConfigListAdapter;

/**
 * Click listener with two uses, chosen by the action id:
 * <p>
 * 0: opens {@link PreferencesActivity} for an {@link OverlayHolder}. The overlay data is stored
 * in the object registry and the returned key is passed in the intent, with the overlay type id.
 * <p>
 * Otherwise: handles a click on a color picker preset, either applying the selected color
 * or marking the clicked preset as checked.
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
            // Any other actionId expects target to be a ColorPickerDialog and view to be a
            // ColorPanelView.
            default:
                // A Boolean true tag marks the preset that is checked now. A missing or false tag
                // counts as unchecked.
                if ((v.getTag() instanceof Boolean) && (Boolean) v.getTag()) {
                    // the checked preset was clicked again
                    ColorPickerDialog.applyColor((ColorPickerDialog) target, ((ColorPickerDialog) target).selectedColor);
                    ((ColorPickerDialog) target).n0(false, false);
                } else {
                    ((ColorPickerDialog) target).selectedColor = ((ColorPanelView) view).R;
                    ((ColorPickerDialog) target).presetAdapter.checkedPosition = -1;
                    ((ColorPickerDialog) target).presetAdapter.notifyDataSetChanged();

                    // mark only the clicked preset as checked
                    for (int i = 0; i < ((ColorPickerDialog) target).presetContainer.getChildCount(); ++i) {
                        final FrameLayout frameLayout = (FrameLayout) ((ColorPickerDialog) target).presetContainer.getChildAt(i);
                        final ColorPanelView colorPanelView = (ColorPanelView) frameLayout.findViewById(ColorPickerIds.cpv_color_panel_view);
                        final ImageView colorImageView = (ImageView) frameLayout.findViewById(ColorPickerIds.cpv_color_image_view);
                        // Resource 0 removes the check image from every panel except the clicked
                        // one.
                        colorImageView.setImageResource(colorPanelView == v ? ColorPickerDrawables.cpv_preset_checked : 0);
                        if (colorPanelView == v &&
                            ColorUtils.calculateLuminance(colorPanelView.R) >= 0.65 ||
                            Color.alpha(colorPanelView.R) <= 165)
                            colorImageView.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
                        else
                            colorImageView.setColorFilter(null);
                        // This records which panel is checked, so a second click on the same panel
                        // takes the apply branch.
                        colorPanelView.setTag(Boolean.valueOf(colorPanelView == v));
                    }
                }
        }
    }
}
