package app.model;

/**
 * A device row of the trigger sheet: a paired Bluetooth device (name, address) or a scanned
 * Wi-Fi network (SSID, BSSID).
 */
public final class BluetoothDeviceEntry {
    public final String name;
    public final String address;

    public BluetoothDeviceEntry(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
