/*
 * Waits for the Bluetooth adapter to report that it is on, then lets TriggerSelectBottomSheet
 * continue its Bluetooth setup and unregisters the receiver the sheet stores in
 * wirelessComScanReceiver.
 */
package com.ixvinix.overlay.fragment.sheet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.fragments.TriggerSelectBottomSheet;

public final class TriggerSelectBottomSheet$startBtScan$1$1 extends BroadcastReceiver {

    public final TriggerSelectBottomSheet sheet;

    public TriggerSelectBottomSheet$startBtScan$1$1(TriggerSelectBottomSheet sheet) {

        this.sheet = sheet;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // A null intent or a missing state extra, read as Integer.MIN_VALUE, never matches, so
        // every state other than on is ignored and the receiver stays registered.
        Integer valueOf = null;
        if (intent != null) {
            valueOf = Integer.valueOf(
                    intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE));
        }
        // 12 = BluetoothAdapter.STATE_ON
        if (valueOf != null && valueOf == 12) {
            TriggerSelectBottomSheet bottomSheet = this.sheet;
            bottomSheet.setupBluetoothEvent();
            Context activity = bottomSheet.getActivity();
            // If the fragment is detached, getActivity returns null and the unregister is skipped.
            if (activity != null) {
                activity.unregisterReceiver(
                        bottomSheet.wirelessComScanReceiver);
            }
        }
    }
}
