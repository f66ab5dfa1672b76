/*
 * Handles a Wi-Fi scan broadcast by clearing the sheet's scanning flag, restoring its selection
 * prompt and rebuilding the network list from the stored results.
 */
package com.ixvinix.overlay.fragment.sheet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ixvinix.overlay.R
import com.ixvinix.overlay.model.WifiScanStore
import com.ixvinix.overlay.model.adapter.WifiListAdapter

/**
 * Receives Wi-Fi scan results and fills the sheet's list with the networks found.
 */
internal class WifiScanReceiver(private val sheet: EventDataBottomSheet) : BroadcastReceiver() {
    /**
     * Both the context and the intent are ignored.
     */
    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        sheet.isScanning = false
        sheet.statusText().text = sheet.getString(R.string.wizard_select_wifi)
        // Each broadcast builds a new adapter from the current store contents, replacing the
        // earlier list.
        sheet.wifiList().adapter = WifiListAdapter(sheet.activity, WifiScanStore.results(), sheet)
    }
}
