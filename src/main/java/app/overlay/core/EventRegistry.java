/*
 * Builds the list of trigger events the device can offer, and a map from event type code to
 * drawable, once when the class is first initialized. Bluetooth, Wi-Fi and telephony events are
 * added only when the package manager reports the matching hardware feature; the other events are
 * always listed. getIcon reads the map. Static initializers run in textual order, so the types
 * field, declared after the static block, aliases the already filled list.
 */
package app.overlay.core;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.a4_2;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.Event;
import content.ContentHelper;

/**
 * Holds only static state, all of it filled by the initializer below, so every reader sees the
 * finished list and map.
 */
public abstract class EventRegistry {
    /**
     * Raw list of Event whose order is the order of the adds below: with all three features
     * present the Bluetooth device event comes first, and with none of them the headset event
     * does; airplane mode is last either way.
     */
    public static final ArrayList events;
    /**
     * Raw map keyed by boxed Integer codes, filled without any feature check, so it holds icons
     * even for events the list leaves out on this device.
     */
    public static final HashMap iconsByType;

    static {
        // events is assigned before any add, so the list is published first and then filled
        // through this local reference.
        ArrayList arrayList = new ArrayList();
        events = arrayList;
        iconsByType = new HashMap();
        // Each feature is queried separately, and a device lacking one gets neither event of that
        // pair.
        if (a4_2.f().getPackageManager().hasSystemFeature("android.hardware.bluetooth")) {
            arrayList.add(new Event(10, ContentHelper.g(R.string.event_bluetooth_device, "getString(...)"), R.drawable.event_bluetooth));
            arrayList.add(new Event(3, ContentHelper.g(R.string.event_bluetooth_state, "getString(...)"), R.drawable.event_bluetooth));
        }
        if (a4_2.f().getPackageManager().hasSystemFeature("android.hardware.wifi")) {
            arrayList.add(new Event(9, ContentHelper.g(R.string.event_wifi_ssd, "getString(...)"), R.drawable.event_wifi));
            arrayList.add(new Event(2, ContentHelper.g(R.string.event_wifi_state, "getString(...)"), R.drawable.event_wifi));
        }
        arrayList.add(new Event(5, ContentHelper.g(R.string.event_headset_state, "getString(...)"), R.drawable.event_headset));
        // This event uses a preferences string and a generic notification drawable, and its code
        // 14 gets no entry in iconsByType, so getIcon(14) returns -1.
        arrayList.add(new Event(14, ContentHelper.g(R.string.prefs_app_overlay_notification_category, "getString(...)"), R.drawable.ic_baseline_notifications_24));
        arrayList.add(new Event(11, ContentHelper.g(R.string.event_day_time, "getString(...)"), R.drawable.event_weekly));
        arrayList.add(new Event(12, ContentHelper.g(R.string.event_screen_unlock, "getString(...)"), R.drawable.event_screen_unlock));
        arrayList.add(new Event(13, ContentHelper.g(R.string.event_battery_level, "getString(...)"), R.drawable.event_battery_level));
        if (a4_2.f().getPackageManager().hasSystemFeature("android.hardware.telephony")) {
            arrayList.add(new Event(0, ContentHelper.g(R.string.event_incoming_call, "getString(...)"), R.drawable.event_incoming_call));
            arrayList.add(new Event(1, ContentHelper.g(R.string.event_outgoing_call, "getString(...)"), R.drawable.event_outgoing_call));
        }
        arrayList.add(new Event(7, ContentHelper.g(R.string.event_usb, "getString(...)"), R.drawable.event_usb));
        // Codes 7 and 6 share the USB drawable, just as 2 and 9 share Wi-Fi and 3 and 10 share
        // Bluetooth.
        arrayList.add(new Event(6, ContentHelper.g(R.string.event_power, "getString(...)"), R.drawable.event_usb));
        arrayList.add(new Event(4, ContentHelper.g(R.string.event_docked, "getString(...)"), R.drawable.event_dock));
        arrayList.add(new Event(8, ContentHelper.g(R.string.event_airplane, "getString(...)"), R.drawable.event_airplane));
        // Codes 0 to 13 each get one entry; these match the list's codes apart from 14.
        HashMap hashMap = iconsByType;
        hashMap.put(11, Integer.valueOf(R.drawable.event_weekly));
        hashMap.put(2, Integer.valueOf(R.drawable.event_wifi));
        hashMap.put(9, Integer.valueOf(R.drawable.event_wifi));
        hashMap.put(13, Integer.valueOf(R.drawable.event_battery_level));
        hashMap.put(12, Integer.valueOf(R.drawable.event_screen_unlock));
        hashMap.put(3, Integer.valueOf(R.drawable.event_bluetooth));
        hashMap.put(10, Integer.valueOf(R.drawable.event_bluetooth));
        hashMap.put(0, Integer.valueOf(R.drawable.event_incoming_call));
        hashMap.put(1, Integer.valueOf(R.drawable.event_outgoing_call));
        hashMap.put(4, Integer.valueOf(R.drawable.event_dock));
        hashMap.put(5, Integer.valueOf(R.drawable.event_headset));
        hashMap.put(7, Integer.valueOf(R.drawable.event_usb));
        hashMap.put(8, Integer.valueOf(R.drawable.event_airplane));
        hashMap.put(6, Integer.valueOf(R.drawable.event_usb));
    }

    // The same list of events, under the name the trigger monitor reads.
    public static final ArrayList types = events;

    public static Integer getIcon(int type) {
        HashMap hashMap = iconsByType;
        // An unknown code gives -1 boxed as an Integer rather than null, so callers test for -1;
        // e.g. getIcon(6) gives event_usb, while getIcon(14) and getIcon(99) give -1.
        return hashMap.containsKey(Integer.valueOf(type)) ? (Integer) hashMap.get(Integer.valueOf(type)) : -1;
    }
}
