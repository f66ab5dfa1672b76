/*
 * Refills a trigger-selection sheet on each broadcast it receives. It hides the sheet's loading
 * state, titles it for Wi-Fi selection, turns each network of the last scan into an entry of SSID
 * and BSSID, and sets a new adapter over those entries on the sheet's list.
 */
package com.ixvinix.overlay.fragment.sheet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.TriggerSelectBottomSheet;

import app.list.MultiTypeAdapter;

import app.model.BluetoothDeviceEntry;

import app.model.item.SystemServices;

import com.ixvinix.overlay.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import sheetbinding.TriggerSelectBinding;

public final class WifiResultsReceiver extends BroadcastReceiver {

    public final TriggerSelectBottomSheet sheet;

    public WifiResultsReceiver(TriggerSelectBottomSheet sheet) {

        this.sheet = sheet;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        TriggerSelectBottomSheet bottomSheet = this.sheet;
        bottomSheet.setLoadingVisible(false);
        TriggerSelectBinding binding = bottomSheet.binding;
        String str = "binding";
        // The binding is null until the sheet's view exists; the Kotlin helper then throws, and
        // the following throw only satisfies the compiler.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException(str);
            throw null;
        }
        String string = bottomSheet.getString(R.string.wizard_select_wifi);
        ((TextView) binding.title).setText(string);
        TriggerSelectBinding binding2 = bottomSheet.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(str);
            throw null;
        }
        FragmentActivity activity = bottomSheet.getActivity();

        // Build the list of visible Wi-Fi networks from the last scan
        ArrayList arrayList = new ArrayList();
        // The scan list can be null, in which case the adapter gets an empty list.
        Iterable scanResults = SystemServices.wifiManager.getScanResults();
        if (scanResults != null) {
            for (Object next : scanResults) {
                String ssid = ((ScanResult) next).SSID;
                // A null SSID or BSSID throws here and ends the whole update.
                Intrinsics.checkNotNullExpressionValue(ssid, "SSID");
                String bssid = ((ScanResult) next).BSSID;
                Intrinsics.checkNotNullExpressionValue(bssid, "BSSID");
                // Wi-Fi networks reuse this name-and-address entry, SSID first and BSSID second.
                Object bluetoothDeviceEntry = new BluetoothDeviceEntry(ssid, bssid);
                arrayList.add(bluetoothDeviceEntry);
            }
        }

        // A fresh adapter on each broadcast replaces the previous one, so only the latest scan is
        // shown.
        Object multiTypeAdapter = new MultiTypeAdapter(activity, arrayList, bottomSheet, 3);
        MultiTypeAdapter multiTypeAdapter2 = (MultiTypeAdapter) multiTypeAdapter;
        ((RecyclerView) binding2.recyclerView).setAdapter(multiTypeAdapter2);
    }
}
