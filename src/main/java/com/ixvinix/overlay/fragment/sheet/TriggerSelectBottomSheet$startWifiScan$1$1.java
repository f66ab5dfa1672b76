/*
 * Waits for Wi-Fi to report that it is enabled, then runs the sheet's startWifiScan again and
 * unregisters the receiver held in the sheet's wirelessComScanReceiver field.
 */
package com.ixvinix.overlay.fragment.sheet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import app.fragments.TriggerSelectBottomSheet;

public final class TriggerSelectBottomSheet$startWifiScan$1$1 extends BroadcastReceiver {

    public final TriggerSelectBottomSheet sheet;

    public TriggerSelectBottomSheet$startWifiScan$1$1(TriggerSelectBottomSheet sheet) {

        this.sheet = sheet;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // A missing state falls back to WIFI_STATE_UNKNOWN, so a null intent or any state other
        // than enabled, such as enabling, does nothing and leaves the receiver registered.
        Integer valueOf = null;
        if (intent != null) {
            valueOf = Integer.valueOf(
                    intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_UNKNOWN));
        }
        if (valueOf != null && valueOf == WifiManager.WIFI_STATE_ENABLED) {
            TriggerSelectBottomSheet bottomSheet = this.sheet;
            bottomSheet.startWifiScan();
            Context activity = bottomSheet.getActivity();
            // If the fragment is detached, getActivity returns null and the unregister is skipped.
            if (activity != null) {
                activity.unregisterReceiver(
                        bottomSheet.wirelessComScanReceiver);
            }
        }
    }
}
