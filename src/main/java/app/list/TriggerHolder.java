/*
 * Holds a Bluetooth device row of MultiTypeAdapter. A tap copies the device's name into the bottom
 * sheet's pending Event as packageName and its address as info, then calls saveTrigger.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.TriggerSelectBottomSheet;
import app.model.BluetoothDeviceEntry;
import app.model.Event;

import com.ixvinix.overlay.R;

public final class TriggerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final TextView hintText;
    public final TextView infoText;

    public TriggerHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.adapter = multiTypeAdapter;
        this.infoText = (TextView) view.findViewById(R.id.trigger_list_item_text_info);
        this.hintText = (TextView) view.findViewById(R.id.trigger_list_item_hint);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        TriggerSelectBottomSheet triggerSelectBottomSheet = multiTypeAdapter.listener;
        BluetoothDeviceEntry bluetoothDeviceEntry = (BluetoothDeviceEntry) multiTypeAdapter.items.get(getAdapterPosition());
        Event event = triggerSelectBottomSheet.pendingEvent;
        String str = null;
        if (event != null) {
            // With no pending event nothing is copied; a null device entry clears both fields to
            // null.
            event.packageName = bluetoothDeviceEntry != null ? bluetoothDeviceEntry.name : null;
        }
        if (event != null) {
            if (bluetoothDeviceEntry != null) {
                str = bluetoothDeviceEntry.address;
            }
            event.info = str;
        }
        // Runs even when pendingEvent is null, in which case saveTrigger receives null.
        triggerSelectBottomSheet.saveTrigger(event);
    }
}
