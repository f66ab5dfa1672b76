/*
 * Checked-change listener whose switchId picks one of three behaviours for the target it was built
 * with, and the target is cast to the type that behaviour needs. Id 0 handles the sidebar switch
 * of an EditSidebarFragment, 1 the weekly-event switch of a TriggerSelectBottomSheet, and any
 * other value a Chip. A target of the wrong type for its id fails with ClassCastException on the
 * first change.
 */
package app.click;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.service.SidebarService;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import sheetbinding.TriggerSelectBinding;
import app.fragments.TriggerSelectBottomSheet;
import app.overlay.binding.WeeklyEventBinding;
import content.ContentHelper;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int switchId;
    public final Object target;

    public SwitchCheckListener(Object target, int switchId) {
        this.switchId = switchId;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        switch(this.switchId)
        {
            case 0:
            {
                EditSidebarFragment fragment = (EditSidebarFragment)this.target;
                // The label follows the new state, and only the off direction stops
                // SidebarService; turning on starts nothing here.
                if(isChecked)
                {
                    androidx.appcompat.widget.y_2 binding = fragment.getBinding();
                    ((SwitchCompat)binding.d).setText(fragment.getString(R.string.enabled));
                }
                else
                {
                    androidx.appcompat.widget.y_2 binding = fragment.getBinding();
                    ((SwitchCompat)binding.d).setText(fragment.getString(R.string.disabled));
                    fragment.requireContext().stopService(new Intent(fragment.requireContext(), SidebarService.class));
                }

                // Store the sidebar state through the preferences provider
                Uri uri = h4_2.c(4, isChecked, "prefs_sidebar_state");
                ContentValues values = ContentHelper.keyValues("key", "prefs_sidebar_state");
                values.put("value", Boolean.valueOf(isChecked));
                ContentHelper.update(uri, values, null, null);

                return;
            }
            case 1:
            {
                // The weekly-event content is enabled exactly while the switch is on; a null
                // binding ends in throw null after the if_.g_2.h call, which raises a
                // NullPointerException.
                TriggerSelectBottomSheet sheet = (TriggerSelectBottomSheet)this.target;
                TriggerSelectBinding binding = sheet.binding;
                if(binding == null)
                {
                    if_.g_2.h("binding");
                    throw null;
                }
                ((WeeklyEventBinding)binding.weeklyEvent).content.setEnabled(isChecked);
                return;
            }
            // The chip's group and user listeners are private in Chip; a checked chip is handed to
            // its ChipGroup through the public API instead (the nearest public thing).
            default:
            {
                Chip chip = (Chip)this.target;
                // Unchecking does nothing, and a chip outside a ChipGroup is ignored even when
                // checked.
                if(isChecked && chip.getParent() instanceof ChipGroup)
                {
                    ((ChipGroup)chip.getParent()).check(chip.getId());
                }

                return;
            }
        }
    }
}
