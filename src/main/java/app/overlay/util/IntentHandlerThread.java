package app.overlay.util;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioTrack;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.d0_2;

import com.ixvinix.overlay.service.MonitorService;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.b5_2;

import data.Database;
import repository.OverlayRepository;
import app.overlay.core.EventRegistry;
import app.overlay.tasks.OverlayUtils;
import app.analytics.AppLogger;
import app.model.AppItem;
import content.ContentHelper;
import app.ads.overlay.BackgroundTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

// kind 0 releases an AudioTrack, kind 1 loads the event profiles, kind 2 handles a broadcast intent
public final class IntentHandlerThread extends Thread {
    public final Object owner;
    public final Object argument;
    /**
     * The constructor used fixes the kind, and run() casts owner and argument to match it. Each
     * pairing of owner and argument type belongs to one kind only.
     */
    public final int kind;

    /**
     * Loads the profiles off the caller's thread, then hands the follow-up back through this
     * handler.
     */
    public IntentHandlerThread(MonitorService monitorService, Handler handler) {
        super("initEvents");
        this.kind = 1;
        this.owner = monitorService;
        this.argument = handler;
    }

    public IntentHandlerThread(d0_2 receiver, Intent intent) {
        super("handlingIntent");
        this.kind = 2;
        this.owner = receiver;
        this.argument = intent;
    }

    public IntentHandlerThread(AudioTrackSink audioTrackSink, AudioTrack audioTrack) {
        super("ExoPlayer:AudioTrackReleaseThread");
        this.kind = 0;
        this.owner = audioTrackSink;
        this.argument = audioTrack;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                AudioTrackSink audioTrackSink = (AudioTrackSink) owner;
                AudioTrack audioTrack = (AudioTrack) argument;
                // The finally opens the sink's release condition even if flush or release throws,
                // so anything waiting on it is not left blocked.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    audioTrackSink.releaseCondition.open();
                }
            case 1:
                // There is no Runnable target here, so Thread.run does nothing and the call has no
                // effect.
                super.run();
                MonitorService monitorService = (MonitorService) owner;
                monitorService.appProfiles = OverlayRepository.getProfiles(1);
                monitorService.blockedEntries = b5_2.n(-1);
                monitorService.blockedIds = new ArrayList();
                monitorService.previousBlockedIds = new ArrayList();
                HashMap hashMap = new HashMap();
                // Only rows with type 2 and on_off 1 are read, in ascending id order. The map is
                // keyed by eventType, so when two profiles share a type, the one with the higher
                // id overwrites the other.
                Cursor query = Database.db.query("profiles", null, "type = 2 and on_off = 1", null, null, null, "id ASC");
                // On an empty cursor, moveToFirst fails and isAfterLast is already true, so the
                // loop body never runs and the map stays empty.
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    AppItem profile = OverlayRepository.fromCursor(query);
                    hashMap.put(Integer.valueOf(profile.eventType), profile);
                    query.moveToNext();
                }
                query.close();
                monitorService.eventProfiles = hashMap;
                OverlayRepository overlayRepository = OverlayRepository.INSTANCE;
                HashMap hashMap2 = new HashMap();
                Cursor query2 = Database.db.query("profiles", null, "type = 2 and on_off = 1", null, null, null, "id ASC");
                query2.moveToFirst();
                while (!query2.isAfterLast()) {
                    AppItem profile2 = OverlayRepository.fromCursor(query2);
                    ArrayList eventTypes = EventRegistry.types;
                    // Only event types 9, 10, 11, 13 and 14 are kept. Type 10 is keyed by its
                    // secondary data, type 11 is logged and skipped, and the rest are keyed by
                    // their main data. Duplicate keys go to the higher id.
                    switch (profile2.eventType) {
                        case 9:
                        case 10:
                        case 11:
                        case 13:
                        case 14:
                            if (profile2.eventType != 10) {
                                if (profile2.eventType != 11) {
                                    hashMap2.put(profile2.eventExtraDataMain, profile2);
                                    break;
                                }
                                AppLogger.INSTANCE.debug(e_2.F(overlayRepository), "Skipping day event profile");
                            } else {
                                hashMap2.put(profile2.eventExtraDataSecondary, profile2);
                                break;
                            }
                            break;
                    }
                    query2.moveToNext();
                }
                query2.close();
                monitorService.namedProfiles = hashMap2;
                // This is posted only after every field above is assigned, so the follow-up on the
                // handler's thread sees the full set of profile maps.
                BackgroundTask backgroundTask = new BackgroundTask(this, 6);
                ((Handler) argument).post(backgroundTask);
                return;
            default:
                super.run();
                String action = ((Intent) argument).getAction();
                if (action.equals("android.intent.action.DREAMING_STARTED")) {
                    ((MonitorService) ((d0_2) owner).b).checkBlacklist("com.fake.screensaver");
                } else if (action.equals("android.intent.action.DREAMING_STOPPED")) {
                    ((MonitorService) ((d0_2) owner).b).checkBlacklist("com.fake.screensaver");
                } else if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
                    MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                    // callActive stops repeated broadcasts from notifying twice. lastCallType
                    // records the kind of call, so the end of the call is reported with the same
                    // type.
                    if (!monitorService2.callActive) {
                        monitorService2.callActive = true;
                        AppLogger.INSTANCE.debug("MonitorService", "Outgoing Call");
                        monitorService2.lastCallType = 1;
                        monitorService2.notifyService(null, 1, false);
                    }
                } else if (action.equals("android.intent.action.PHONE_STATE")) {
                    MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                    String str = ((Intent) argument).getStringExtra("state");
                    // A broadcast without a state extra is ignored.
                    if (str != null) {
                        // Only ringing and idle are acted on. Idle ends a call only if one is
                        // active, and it passes true with the type that started the call, either 0
                        // or 1.
                        boolean ringing = str.equals(TelephonyManager.EXTRA_STATE_RINGING);
                        AppLogger logger = AppLogger.INSTANCE;
                        if (ringing) {
                            if (!monitorService2.callActive) {
                                monitorService2.callActive = true;
                                logger.debug("MonitorService", "Ringing");
                                monitorService2.lastCallType = 0;
                                monitorService2.notifyService(null, 0, false);
                            }
                        } else if (str.equals(TelephonyManager.EXTRA_STATE_IDLE) && monitorService2.callActive) {
                            logger.debug("MonitorService", "Call dropped/rejected");
                            monitorService2.callActive = false;
                            monitorService2.notifyService(null, monitorService2.lastCallType, true);
                        }
                    }
                } else if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                    MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                    // The default of 4 and every value other than the two logged ones leave the
                    // state unchanged.
                    int intExtra = ((Intent) argument).getIntExtra("wifi_state", 4);
                    AppLogger logger = AppLogger.INSTANCE;
                    if (intExtra == 3) {
                        logger.debug("MonitorService", "Wifi ON");
                        monitorService2.notifyService(null, 2, false);
                    } else if (intExtra == 1) {
                        logger.debug("MonitorService", "Wifi OFF");
                        monitorService2.notifyService(null, 2, true);
                    }
                } else if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                    // MIN_VALUE as the default means a missing extra matches neither branch.
                    // Intermediate adapter states are ignored.
                    int intExtra = ((Intent) argument).getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                    AppLogger logger = AppLogger.INSTANCE;
                    if (intExtra != 10) {
                        if (intExtra == 12) {
                            logger.debug("MonitorService", "Bluetooth ON");
                            monitorService2.notifyService(null, 3, false);
                        }
                    } else {
                        logger.debug("MonitorService", "Bluetooth OFF");
                        monitorService2.notifyService(null, 3, true);
                    }
                } else if (action.equals("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")) {
                    MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                    Intent intent2 = (Intent) argument;
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) intent2.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    // Without a device extra the broadcast is dropped. The device address is
                    // passed along so event 10 can tell devices apart.
                    if (bluetoothDevice != null) {
                        AppLogger logger = AppLogger.INSTANCE;
                        logger.debug("MonitorService", "BT Device name: " + bluetoothDevice.getName() + " address: " + bluetoothDevice.getAddress());
                        // Only the two logged connection states notify; transitional states are
                        // ignored.
                        int intExtra = intent2.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", Integer.MIN_VALUE);
                        if (intExtra != 0) {
                            if (intExtra == 2) {
                                logger.debug("MonitorService", "Bluetooth Device ON");
                                monitorService2.notifyService(bluetoothDevice.getAddress(), 10, false);
                            }
                        } else {
                            logger.debug("MonitorService", "Bluetooth Device OFF");
                            monitorService2.notifyService(bluetoothDevice.getAddress(), 10, true);
                        }
                    }
                } else if (action.equals("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")) {
                    // This is handled the same way as the adapter connection broadcast and sends
                    // the same event 10. A device reported by both broadcasts notifies twice.
                    MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                    Intent intent2 = (Intent) argument;
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) intent2.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if (bluetoothDevice != null) {
                        AppLogger logger = AppLogger.INSTANCE;
                        logger.debug("MonitorService", "BT Device name: " + bluetoothDevice.getName() + " address: " + bluetoothDevice.getAddress());
                        int intExtra = intent2.getIntExtra("android.bluetooth.profile.extra.STATE", Integer.MIN_VALUE);
                        if (intExtra != 0) {
                            if (intExtra == 2) {
                                logger.debug("MonitorService", "Bluetooth Device ON");
                                monitorService2.notifyService(bluetoothDevice.getAddress(), 10, false);
                            }
                        } else {
                            logger.debug("MonitorService", "Bluetooth Device OFF");
                            monitorService2.notifyService(bluetoothDevice.getAddress(), 10, true);
                        }
                    }
                } else if (action.equals("android.net.wifi.STATE_CHANGE")) {
                    if (1 == ((NetworkInfo) ((Intent) argument).getParcelableExtra("networkInfo")).getType()) {
                        // Only network type 1 triggers the follow-up, and it runs on the main
                        // thread, not this one.
                        new Handler(Looper.getMainLooper()).post(new BackgroundTask(this, 7));
                    }
                } else if (action.equals("android.intent.action.AIRPLANE_MODE")) {
                    MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                    boolean z;
                    // Reads the current setting rather than an intent extra, so the result
                    // reflects the setting at the moment of handling.
                    if (Settings.Global.getInt(monitorService2.getContentResolver(), "airplane_mode_on", 0) != 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    AppLogger logger = AppLogger.INSTANCE;
                    if (z) {
                        logger.debug("MonitorService", "Airplane mode ON");
                        monitorService2.notifyService(null, 8, false);
                    } else {
                        logger.debug("MonitorService", "Airplane mode OFF");
                        monitorService2.notifyService(null, 8, true);
                    }
                } else if (action.equals("android.intent.action.HEADSET_PLUG")) {
                    MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                    // A missing state gives -1, which matches neither branch.
                    int intExtra = ((Intent) argument).getIntExtra("state", -1);
                    AppLogger logger = AppLogger.INSTANCE;
                    if (intExtra != 0) {
                        if (intExtra == 1) {
                            logger.debug("MonitorService", "Headset is plugged");
                            monitorService2.notifyService(null, 5, false);
                        }
                    } else {
                        logger.debug("MonitorService", "Headset is unplugged");
                        monitorService2.notifyService(null, 5, true);
                    }
                } else if (action.equals("android.hardware.usb.action.USB_STATE")) {
                    MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                    Intent intent2 = (Intent) argument;
                    AppLogger.INSTANCE.debug("MonitorService", "USB Power state changed");
                    boolean connected = intent2.getExtras().getBoolean("connected");
                    // The ready flag is shared with the charger branches. Comparing against it
                    // means only a change in connection sends an event.
                    synchronized (monitorService2) {
                        if (connected && !monitorService2.ready) {
                            monitorService2.ready = true;
                            monitorService2.notifyService(null, 7, false);
                        } else if (!connected && monitorService2.ready) {
                            monitorService2.ready = false;
                            monitorService2.notifyService(null, 7, true);
                        }
                    }
                } else if (action.equals("android.intent.action.BATTERY_CHANGED")) {
                    MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                    Intent intent3 = (Intent) argument;
                    // The service's monitor is held while ready, defaultState, lastState and
                    // pendingSet are read and changed together.
                    synchronized (monitorService2) {
                        int intExtra2 = intent3.getIntExtra("plugged", -1);
                        // defaultState remembers whether the source was AC (6) or USB (7). When
                        // power goes away, the same type is reported with true, and the field
                        // resets to -1.
                        if (intExtra2 == 1) {
                            if (!monitorService2.ready) {
                                AppLogger.INSTANCE.debug("MonitorService", "Powered by AC");
                                monitorService2.ready = true;
                                monitorService2.defaultState = 6;
                                monitorService2.notifyService(null, 6, false);
                            }
                        } else if (intExtra2 == 2) {
                            if (!monitorService2.ready) {
                                AppLogger.INSTANCE.debug("MonitorService", "Powered by USB");
                                monitorService2.ready = true;
                                monitorService2.defaultState = 7;
                                monitorService2.notifyService(null, 7, false);
                            }
                        } else if (intExtra2 == 0 && monitorService2.defaultState != -1 && monitorService2.ready) {
                            AppLogger.INSTANCE.debug("MonitorService", "Not Powered Anymore");
                            monitorService2.notifyService(null, monitorService2.defaultState, true);
                            monitorService2.defaultState = -1;
                            monitorService2.ready = false;
                        }
                        if (monitorService2.pendingSet == null) {
                            monitorService2.pendingSet = new HashSet();
                        }
                        int level = intent3.getIntExtra("level", 0);
                        int scale = intent3.getIntExtra("scale", 100);
                        // Integer division truncates. For example, level 57 with scale 100 gives
                        // 57, level 120 with scale 200 gives 60, and level 1 with scale 3 gives
                        // 33. A missing level counts as 0.
                        int percent = 100 * level / scale;
                        if (monitorService2.lastState != percent) {
                            monitorService2.lastState = percent;
                            AppLogger logger = AppLogger.INSTANCE;
                            logger.debug("MonitorService", "Battery level is: " + level + " scale: " + scale + " final: " + percent);
                            // This branch only adds to pendingSet, so each percentage is sent at
                            // most once while the set still holds it. lastState separately drops
                            // repeats of the same reading.
                            if (!monitorService2.pendingSet.contains(percent)) {
                                logger.debug("MonitorService", "Adding battery level profile and notifying service");
                                monitorService2.pendingSet.add(percent);
                                // The percentage goes out as a decimal string with event 13, which
                                // namedProfiles keys by main data.
                                monitorService2.notifyService("" + percent, 13, false);
                            }
                        }
                    }
                } else if (action.equals("android.intent.action.DOCK_EVENT")) {
                    MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                    int intExtra = ((Intent) argument).getIntExtra("android.intent.extra.DOCK_STATE", -1);
                    boolean z;
                    boolean z2;
                    if (intExtra != 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (intExtra == 2) {
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                    AppLogger logger = AppLogger.INSTANCE;
                    if (z) {
                        logger.debug("MonitorService", "Device is currently docked in " + (z2 ? "Car" : "Desk") + " Mode");
                        monitorService2.notifyService(null, 4, false);
                    } else {
                        logger.debug("MonitorService", "Device is currently not docked");
                        monitorService2.notifyService(null, 4, true);
                    }
                } else if (action.equals("android.intent.action.TIME_TICK")) {
                    // Used for logging only; nothing else reads the formatted time.
                    String dateFormat = new SimpleDateFormat("yyyy/MM/dd --- HH:mm").format(new Date());
                    AppLogger.INSTANCE.debug("MonitorService", "Current date and time is - " + dateFormat);
                } else if (!action.equals("android.intent.action.ACTION_POWER_CONNECTED")
                        && !action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                    // This is reached for every action except the two power actions, which fall
                    // through to the last else.
                    if (action.equals("android.intent.action.SCREEN_ON")) {
                        MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                        boolean isKeyguardLocked = ((KeyguardManager) monitorService2.getApplicationContext().getSystemService("keyguard")).isKeyguardLocked();
                        AppLogger.INSTANCE.debug("b", "Screen is ON, screen locked: " + isKeyguardLocked);
                        // A screen that comes on while locked reports event 12 with true.
                        // USER_PRESENT reports it with false.
                        if (isKeyguardLocked) {
                            monitorService2.sendLockScreenBroadcast(true);
                            monitorService2.notifyService(null, 12, true);
                        }
                    } else if (action.equals("android.intent.action.USER_PRESENT")) {
                        MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                        AppLogger.INSTANCE.debug("MonitorService", "ACTION_USER_PRESENT");
                        monitorService2.sendLockScreenBroadcast(false);
                        monitorService2.notifyService(null, 12, false);
                    } else if ("com.ixvinix.overlay.service.MonitorService.ACTION_REFRESH_LOCK_SCREEN_PROFILES".equals(action)) {
                        ((MonitorService) ((d0_2) owner).b).lockScreenIds = OverlayRepository.getLockScreenProfiles();
                    } else if (action.equals("com.ixvinix.overlay.model.service.AppMonitorService.WINDOW_STATE_CHANGED_INTENT")) {
                        // packageName stays null when the extras cannot be read. The isEmpty check
                        // in finally then skips both checks, both when it is null and when it is
                        // empty.
                        String packageName = null;
                        try {
                            packageName = ((Intent) argument).getExtras().getString("applicationPackageKey");
                        } catch (Exception e) {
                            AppLogger logger = AppLogger.INSTANCE;
                            boolean running = MonitorService.running;
                            logger.error("MonitorService", "Package name not received", e);
                        } finally {
                            if (!TextUtils.isEmpty(packageName)) {
                                ((MonitorService) ((d0_2) owner).b).checkAppRunning(packageName);
                                ((MonitorService) ((d0_2) owner).b).checkBlacklist(packageName);
                            }
                        }
                    } else if ("com.ixvinix.overlay.service.MonitorService.ACTION_NOTIFICATION_TRIGGER".equals(action)) {
                        String title = ((Intent) argument).getStringExtra("com.ixvinix.overlay.service.MonitorService.EXTRA_NOTIFICATION_TITLE");
                        String text = ((Intent) argument).getStringExtra("com.ixvinix.overlay.service.MonitorService.EXTRA_NOTIFICATION_TEXT");
                        AppLogger logger = AppLogger.INSTANCE;
                        boolean running = MonitorService.running;
                        logger.debug("MonitorService", ContentHelper.concat("Notification posted with title: ", title, " text: ", text));
                        String lowerCase;
                        if (text != null) {
                            lowerCase = text.toLowerCase();
                        } else {
                            lowerCase = null;
                        }
                        String lowerTitle;
                        if (title != null) {
                            lowerTitle = title.toLowerCase();
                        } else {
                            lowerTitle = null;
                        }
                        // Only a notification with neither title nor text is skipped. A missing
                        // part stays null and fails every comparison that uses it.
                        if (!(lowerTitle == null && lowerCase == null)) {
                            MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                            String key = ContentHelper.join(lowerTitle, "<<<@>>>", lowerCase);
                            // Notification profiles are read from the database only when items is
                            // empty, and the list is reused for later notifications.
                            if (OverlayUtils.isEmpty(monitorService2.items)) {
                                ArrayList arrayList = new ArrayList();
                                Cursor cursor = Database.db.rawQuery("select * from profiles where type = 2 and on_off = 1 and event_type = ?", new String[]{String.valueOf(14)});
                                if (cursor.moveToFirst()) {
                                    while (!cursor.isAfterLast()) {
                                        arrayList.add(OverlayRepository.fromCursor(cursor));
                                        cursor.moveToNext();
                                    }
                                }
                                cursor.close();
                                monitorService2.items = arrayList;
                                logger.debug("MonitorService", "Found " + monitorService2.items.size() + " notification event profiles");
                            }
                            for (AppItem appItem : (ArrayList<AppItem>) monitorService2.items) {
                                // main data holds "title<<<@>>>text", secondary data holds "titleMode<<<@>>>textMode"
                                String[] split = appItem.eventExtraDataMain.split("<<<@>>>");
                                String[] modes = appItem.eventExtraDataSecondary.split("<<<@>>>");
                                String lowerCase2 = split[0].toLowerCase();
                                String str3;
                                if (split.length > 1) {
                                    str3 = split[1].toLowerCase();
                                } else {
                                    str3 = null;
                                }
                                String titleMode = modes[0];
                                String textMode = modes[1];
                                boolean matched;
                                // There are three cases. An empty title matches on the text alone,
                                // using the text mode. A title plus a non-empty text compares the
                                // whole key with the stored main data and ignores both modes. A
                                // title alone matches on the title, using the title mode.
                                if (lowerCase2.isEmpty()) {
                                    matched = textMode.equals("contains") && str3 != null && lowerCase != null && lowerCase.contains(str3)
                                            || textMode.equals("matches") && str3 != null && lowerCase != null && lowerCase.equals(str3);
                                } else if (str3 != null && !str3.isEmpty()) {
                                    matched = key.equals(appItem.eventExtraDataMain.toLowerCase());
                                } else {
                                    matched = "contains".equals(titleMode) && lowerTitle != null && lowerTitle.contains(lowerCase2)
                                            || "matches".equals(titleMode) && lowerTitle != null && lowerTitle.equals(lowerCase2);
                                }
                                if (matched) {
                                    logger.debug("MonitorService", "Notification profile exists for " + key);
                                    // triggerEvent receives its own copy of the attached profile
                                    // map, not the profile's map.
                                    HashMap hashMap3 = new HashMap();
                                    hashMap3.putAll(appItem.attachedProfiles);
                                    monitorService2.triggerEvent(hashMap3, false);
                                }
                            }
                        }
                    }
                } else {
                    MonitorService monitorService2 = (MonitorService) ((d0_2) owner).b;
                    Intent intent4 = (Intent) argument;
                    // This is skipped while a source is already marked ready or USB was recorded,
                    // which leaves those cases to the battery branch. Only a plugged value of 1
                    // acts.
                    synchronized (monitorService2) {
                        if (!monitorService2.ready && monitorService2.defaultState != 7) {
                            int intExtra = intent4.getIntExtra("plugged", -1);
                            if (intExtra == 1) {
                                AppLogger.INSTANCE.debug("MonitorService", "AC Power state changed to " + intExtra);
                                if (intent4.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                                    monitorService2.ready = true;
                                    monitorService2.defaultState = 6;
                                    monitorService2.notifyService(null, 6, false);
                                } else if (intent4.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                                    monitorService2.ready = false;
                                    monitorService2.defaultState = -1;
                                    monitorService2.notifyService(null, 6, true);
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
