/*
 * Receives a time picked in a TimePickerDialog and writes it as a zero-padded HH:MM string into
 * the trigger sheet's weekly-event binding. It goes into the start-time field when isStart is set
 * and into the end-time field otherwise.
 */
package app.fragments;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.overlay.binding.WeeklyEventBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final boolean isStart;
    public final TriggerSelectBottomSheet fragment;

    public TimeSetListener(boolean isStart, TriggerSelectBottomSheet fragment) {
        this.isStart = isStart;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(TimePicker ignored, int hourOfDay, int minute) {
        // Both branches format the same way: for example, 9 and 5 become 09:05, and 23 and 0
        // become 23:00.
        if (isStart) {
            sheetbinding.TriggerSelectBinding binding = this.fragment.binding;
            // If the sheet's binding is still null, the pick throws
            // UninitializedPropertyAccessException and no field changes.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((WeeklyEventBinding) binding.eventBinding).startTime.setText(String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hourOfDay), Integer.valueOf(minute)}, 2)));
            return;
        }
        sheetbinding.TriggerSelectBinding binding = this.fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((WeeklyEventBinding) binding.eventBinding).endTime.setText(String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hourOfDay), Integer.valueOf(minute)}, 2)));
    }
}
