/*
 * Looks up the Bluetooth adapter and Wi-Fi manager once, on first access, and exposes both as
 * shared fields.
 */
package app.model.item

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.wifi.WifiManager
import com.google.android.gms.internal.measurement.a4_2

object SystemServices {

    /**
     * null on devices without Bluetooth.
     */
    @JvmField val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    @JvmField val wifiManager: WifiManager =
        a4_2.f().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
}
