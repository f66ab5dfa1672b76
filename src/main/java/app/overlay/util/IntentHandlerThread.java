/*
 * Runs one of three background jobs, picked by the constructor that set kind. An audio-release job
 * flushes and releases an AudioTrack and then opens the sink's releaseCondition. A profile-loading
 * job fills the MonitorService's profile lists and two maps from the enabled type 2 rows of the
 * profiles table, then posts a BackgroundTask to the handler it was given. An intent job reads the
 * action of a broadcast and turns it into calls on the MonitorService held in the receiver's b
 * field. Most of those calls are notifyService with a numeric event code and a flag that is true
 * on the off, disconnected or unplugged transition.
 */
package app.overlay.util;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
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
    /**
     * The object the job acts on; its runtime type follows kind (AudioTrackSink, MonitorService or
     * d0_2), and run casts it without checking.
     */
    public final Object owner;
    /**
     * The job's input, cast in run according to kind: an AudioTrack for kind 0, a Handler for kind
     * 1, an Intent for kind 2.
     */
    public final Object argument;
    /**
     * Selects the branch in run; 0 and 1 have their own cases, and every other value, which the
     * constructors only ever set to 2, falls to default.
     */
    public final int kind;

    /**
     * Builds the profile-loading job; the handler receives the follow-up task once all the profile
     * fields on the service have been set.
     */
    public IntentHandlerThread(MonitorService monitorService, Handler handler) {
        super("initEvents");
        this.kind = 1;
        this.owner = monitorService;
        this.argument = handler;
    }

    /**
     * Builds the intent job; the intent's action decides which branch of run handles it.
     */
    public IntentHandlerThread(d0_2 receiver, Intent intent) {
        super("handlingIntent");
        this.kind = 2;
        this.owner = receiver;
        this.argument = intent;
    }

    /**
     * Builds the audio-release job, so the flush and release of the track happen on this thread
     * rather than on the caller's.
     */
    public IntentHandlerThread(AudioTrackSink audioTrackSink, AudioTrack audioTrack) {
        super("ExoPlayer:AudioTrackReleaseThread");
        this.kind = 0;
        this.owner = audioTrackSink;
        this.argument = audioTrack;
    }

    @Override
    public final void run() {
        // The fields are copied to locals once; each case casts them to the types its constructor
        // stored.
        int kind = this.kind;
        Object argument = this.argument;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                AudioTrackSink audioTrackSink = (AudioTrackSink) owner;
                AudioTrack audioTrack = (AudioTrack) argument;
                // Because the return sits inside try, the finally block still runs, so
                // releaseCondition is opened whether flush and release return or throw.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    audioTrackSink.releaseCondition.open();
                }
            case 1:
                // The thread was built with a name only and no Runnable target, so Thread.run has
                // nothing to call and returns at once.
                super.run();
                MonitorService monitorService = (MonitorService) owner;
                // The service's lists are replaced before the maps are rebuilt; blockedIds and
                // previousBlockedIds start empty on each load.
                monitorService.appProfiles = OverlayRepository.getProfiles(1);
                monitorService.blockedEntries = b5_2.blacklistRows(-1);
                monitorService.blockedIds = new ArrayList();
                monitorService.previousBlockedIds = new ArrayList();
                HashMap eventProfiles = new HashMap();
                // Enabled rows of type 2 come back in ascending id order and are keyed by
                // eventType, so when two rows share a type the later row wins: ids 3 and 7 that
                // are both of event type 5 leave only id 7 in the map.
                Cursor query = Database.db.query("profiles", null, "type = 2 and on_off = 1", null, null, null, "id ASC");
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    AppItem profile = OverlayRepository.fromCursor(query);
                    eventProfiles.put(Integer.valueOf(profile.eventType), profile);
                    query.moveToNext();
                }
                query.close();
                monitorService.eventProfiles = eventProfiles;
                OverlayRepository overlayRepository = OverlayRepository.INSTANCE;
                HashMap namedProfiles = new HashMap();
                // A second pass over the same query builds a map keyed by the profile's extra data
                // instead of its event type; duplicate keys again keep the row with the higher id.
                Cursor query2 = Database.db.query("profiles", null, "type = 2 and on_off = 1", null, null, null, "id ASC");
                query2.moveToFirst();
                while (!query2.isAfterLast()) {
                    AppItem profile2 = OverlayRepository.fromCursor(query2);
                    ArrayList eventTypes = EventRegistry.types;
                    // Only event types 9, 10, 11, 13 and 14 are considered; a row of any other
                    // type reaches no put and is skipped.
                    switch (profile2.eventType) {
                        case 9:
                        case 10:
                        case 11:
                        case 13:
                        case 14:
                            // Type 10 is keyed by eventExtraDataSecondary, type 11 is only logged,
                            // and types 9, 13 and 14 are keyed by eventExtraDataMain; for example,
                            // a type 13 row whose main data is "40" is stored under "40".
                            if (profile2.eventType != 10) {
                                if (profile2.eventType != 11) {
                                    namedProfiles.put(profile2.eventExtraDataMain, profile2);
                                    break;
                                }
                                AppLogger.INSTANCE.debug(e_2.F(overlayRepository), "Skipping day event profile");
                            } else {
                                namedProfiles.put(profile2.eventExtraDataSecondary, profile2);
                                break;
                            }
                            break;
                    }
                    query2.moveToNext();
                }
                query2.close();
                monitorService.namedProfiles = namedProfiles;
                // The task is posted only after namedProfiles, eventProfiles and the lists are
                // assigned, so it is queued on the handler's thread only once the load has
                // finished.
                BackgroundTask backgroundTask = new BackgroundTask(this, 6);
                ((Handler) argument).post(backgroundTask);
                return;
            default:
                // This is again a no-op, since this constructor also passes no Runnable target;
                // the branches below compare the action against each string in turn and handle
                // only the first match.
                super.run();
                String action = ((Intent) argument).getAction();
                // Dreaming start and dreaming stop both pass the same fixed package name to
                // checkBlacklist; the two branches differ only in the action they accept.
                if (action.equals("android.intent.action.DREAMING_STARTED")) {
                    ((MonitorService) ((d0_2) owner).b).checkBlacklist("com.fake.screensaver");
                } else if (action.equals("android.intent.action.DREAMING_STOPPED")) {
                    ((MonitorService) ((d0_2) owner).b).checkBlacklist("com.fake.screensaver");
                } else if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
                    MonitorService service = (MonitorService) ((d0_2) owner).b;
                    // callActive stops a second call event while one is in progress, so an
                    // outgoing call that starts during a ringing call is ignored.
                    if (!service.callActive) {
                        service.callActive = true;
                        AppLogger.INSTANCE.debug("MonitorService", "Outgoing Call");
                        service.lastCallType = 1;
                        service.notifyService(null, 1, false);
                    }
                } else if (action.equals("android.intent.action.PHONE_STATE")) {
                    MonitorService service = (MonitorService) ((d0_2) owner).b;
                    // A missing state extra is ignored. Ringing records lastCallType 0 and
                    // outgoing records 1, and idle reports that stored code with flag true:
                    // ringing then idle sends notifyService(null, 0, false) and later
                    // notifyService(null, 0, true). Any state other than ringing or idle, and idle
                    // with no active call, changes nothing.
                    String state = ((Intent) argument).getStringExtra("state");
                    if (state != null) {
                        boolean ringing = state.equals(TelephonyManager.EXTRA_STATE_RINGING);
                        AppLogger logger = AppLogger.INSTANCE;
                        if (ringing) {
                            if (!service.callActive) {
                                service.callActive = true;
                                logger.debug("MonitorService", "Ringing");
                                service.lastCallType = 0;
                                service.notifyService(null, 0, false);
                            }
                        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE) && service.callActive) {
                            // Idle clears callActive and reuses lastCallType, so the end of an
                            // outgoing call is reported with code 1.
                            logger.debug("MonitorService", "Call dropped/rejected");
                            service.callActive = false;
                            service.notifyService(null, service.lastCallType, true);
                        }
                    }
                } else if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                    MonitorService service = (MonitorService) ((d0_2) owner).b;
                    // WIFI_STATE_UNKNOWN is the default when the extra is missing; only the
                    // enabled and disabled states notify with code 2, so the enabling, disabling
                    // and unknown states are dropped.
                    int intExtra = ((Intent) argument).getIntExtra("wifi_state", WifiManager.WIFI_STATE_UNKNOWN);
                    AppLogger logger = AppLogger.INSTANCE;
                    if (intExtra == WifiManager.WIFI_STATE_ENABLED) {
                        logger.debug("MonitorService", "Wifi ON");
                        service.notifyService(null, 2, false);
                    } else if (intExtra == WifiManager.WIFI_STATE_DISABLED) {
                        logger.debug("MonitorService", "Wifi OFF");
                        service.notifyService(null, 2, true);
                    }
                } else if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    MonitorService service = (MonitorService) ((d0_2) owner).b;
                    // Integer.MIN_VALUE, used when the extra is absent, matches neither state, and
                    // the turning-on and turning-off states also fall through without a call; code
                    // 3 is sent only for on and off.
                    int intExtra = ((Intent) argument).getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                    AppLogger logger = AppLogger.INSTANCE;
                    if (intExtra != BluetoothAdapter.STATE_OFF) {
                        if (intExtra == BluetoothAdapter.STATE_ON) {
                            logger.debug("MonitorService", "Bluetooth ON");
                            service.notifyService(null, 3, false);
                        }
                    } else {
                        logger.debug("MonitorService", "Bluetooth OFF");
                        service.notifyService(null, 3, true);
                    }
                } else if (action.equals("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")) {
                    MonitorService service = (MonitorService) ((d0_2) owner).b;
                    Intent intent = (Intent) argument;
                    // Intents without a device extra are ignored. The device address goes with
                    // code 10, the same code whose profiles case 1 keys by
                    // eventExtraDataSecondary.
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if (bluetoothDevice != null) {
                        AppLogger logger = AppLogger.INSTANCE;
                        logger.debug("MonitorService", "BT Device name: " + bluetoothDevice.getName() + " address: " + bluetoothDevice.getAddress());
                        // Only connected and disconnected notify; connecting, disconnecting and a
                        // missing extra (Integer.MIN_VALUE) are dropped.
                        int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", Integer.MIN_VALUE);
                        if (intExtra != BluetoothAdapter.STATE_DISCONNECTED) {
                            if (intExtra == BluetoothAdapter.STATE_CONNECTED) {
                                logger.debug("MonitorService", "Bluetooth Device ON");
                                service.notifyService(bluetoothDevice.getAddress(), 10, false);
                            }
                        } else {
                            logger.debug("MonitorService", "Bluetooth Device OFF");
                            service.notifyService(bluetoothDevice.getAddress(), 10, true);
                        }
                    }
                } else if (action.equals("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")) {
                    MonitorService service = (MonitorService) ((d0_2) owner).b;
                    Intent intent = (Intent) argument;
                    // This is handled the same way as the adapter connection change above, but the
                    // state is read from the profile state extra and compared with
                    // BluetoothProfile constants.
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if (bluetoothDevice != null) {
                        AppLogger logger = AppLogger.INSTANCE;
                        logger.debug("MonitorService", "BT Device name: " + bluetoothDevice.getName() + " address: " + bluetoothDevice.getAddress());
                        int intExtra = intent.getIntExtra("android.bluetooth.profile.extra.STATE", Integer.MIN_VALUE);
                        if (intExtra != BluetoothProfile.STATE_DISCONNECTED) {
                            if (intExtra == BluetoothProfile.STATE_CONNECTED) {
                                logger.debug("MonitorService", "Bluetooth Device ON");
                                service.notifyService(bluetoothDevice.getAddress(), 10, false);
                            }
                        } else {
                            logger.debug("MonitorService", "Bluetooth Device OFF");
                            service.notifyService(bluetoothDevice.getAddress(), 10, true);
                        }
                    }
                } else if (action.equals("android.net.wifi.STATE_CHANGE")) {
                    if (ConnectivityManager.TYPE_WIFI == ((NetworkInfo) ((Intent) argument).getParcelableExtra("networkInfo")).getType()) {
                        // Only a Wi-Fi network triggers the follow-up, and it runs on the main
                        // thread, not this one.
                        new Handler(Looper.getMainLooper()).post(new BackgroundTask(this, 7));
                    }
                } else if (action.equals("android.intent.action.AIRPLANE_MODE")) {
                    MonitorService service = (MonitorService) ((d0_2) owner).b;
                    boolean airplaneOn;
                    // The current setting is read from Settings.Global rather than from the
                    // intent, so a zero or missing value counts as off and sends code 8 with flag
                    // true.
                    if (Settings.Global.getInt(service.getContentResolver(), "airplane_mode_on", 0) != 0) {
                        airplaneOn = true;
                    } else {
                        airplaneOn = false;
                    }
                    AppLogger logger = AppLogger.INSTANCE;
                    if (airplaneOn) {
                        logger.debug("MonitorService", "Airplane mode ON");
                        service.notifyService(null, 8, false);
                    } else {
                        logger.debug("MonitorService", "Airplane mode OFF");
                        service.notifyService(null, 8, true);
                    }
                } else if (action.equals("android.intent.action.HEADSET_PLUG")) {
                    MonitorService service = (MonitorService) ((d0_2) owner).b;
                    // A state of 1 means plugged and 0 means unplugged; the default of -1 for a
                    // missing extra sends nothing.
                    int intExtra = ((Intent) argument).getIntExtra("state", -1);
                    AppLogger logger = AppLogger.INSTANCE;
                    if (intExtra != 0) {
                        if (intExtra == 1) {
                            logger.debug("MonitorService", "Headset is plugged");
                            service.notifyService(null, 5, false);
                        }
                    } else {
                        logger.debug("MonitorService", "Headset is unplugged");
                        service.notifyService(null, 5, true);
                    }
                } else if (action.equals("android.hardware.usb.action.USB_STATE")) {
                    MonitorService service = (MonitorService) ((d0_2) owner).b;
                    Intent intent = (Intent) argument;
                    AppLogger.INSTANCE.debug("MonitorService", "USB Power state changed");
                    // A missing connected extra reads as false and is treated as a disconnect.
                    boolean connected = intent.getExtras().getBoolean("connected");
                    // Each intent is handled by its own thread object, so the branches that read
                    // and change ready and defaultState lock the service to keep those updates
                    // from interleaving. USB changes notify only when they flip ready: a second
                    // connected event while ready sends nothing.
                    synchronized (service) {
                        if (connected && !service.ready) {
                            service.ready = true;
                            service.notifyService(null, 7, false);
                        } else if (!connected && service.ready) {
                            service.ready = false;
                            service.notifyService(null, 7, true);
                        }
                    }
                } else if (action.equals("android.intent.action.BATTERY_CHANGED")) {
                    MonitorService service = (MonitorService) ((d0_2) owner).b;
                    Intent intent = (Intent) argument;
                    synchronized (service) {
                        int plugged = intent.getIntExtra("plugged", -1);
                        // AC and USB power set ready and remember code 6 or 7 in defaultState only
                        // when ready is false; any other nonzero plugged value, and -1 for a
                        // missing extra, changes nothing here.
                        if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                            if (!service.ready) {
                                AppLogger.INSTANCE.debug("MonitorService", "Powered by AC");
                                service.ready = true;
                                service.defaultState = 6;
                                service.notifyService(null, 6, false);
                            }
                        } else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                            if (!service.ready) {
                                AppLogger.INSTANCE.debug("MonitorService", "Powered by USB");
                                service.ready = true;
                                service.defaultState = 7;
                                service.notifyService(null, 7, false);
                            }
                        } else if (plugged == 0 && service.defaultState != -1 && service.ready) {
                            // Unplugging reports the remembered code with flag true and then
                            // clears it, so plugging in AC and then unplugging sends 6 with false
                            // and later 6 with true.
                            AppLogger.INSTANCE.debug("MonitorService", "Not Powered Anymore");
                            service.notifyService(null, service.defaultState, true);
                            service.defaultState = -1;
                            service.ready = false;
                        }
                        // The set of levels already reported is created lazily on the first
                        // battery intent.
                        if (service.pendingSet == null) {
                            service.pendingSet = new HashSet();
                        }
                        int level = intent.getIntExtra("level", 0);
                        int scale = intent.getIntExtra("scale", 100);
                        // Integer division truncates: level 57 with scale 200 gives 5700 / 200 =
                        // 28, and missing extras give 0 / 100 = 0.
                        int percent = 100 * level / scale;
                        if (service.lastState != percent) {
                            service.lastState = percent;
                            AppLogger logger = AppLogger.INSTANCE;
                            logger.debug("MonitorService", "Battery level is: " + level + " scale: " + scale + " final: " + percent);
                            // lastState skips repeats of the current level, and pendingSet, which
                            // this code only ever adds to, lets each percentage reach
                            // notifyService at most once: levels 80, 79, 80 send 80 and 79, and
                            // the second 80 only updates lastState.
                            if (!service.pendingSet.contains(percent)) {
                                logger.debug("MonitorService", "Adding battery level profile and notifying service");
                                service.pendingSet.add(percent);
                                // The percentage is passed as a string with code 13, the code
                                // whose profiles case 1 keys by eventExtraDataMain.
                                service.notifyService("" + percent, 13, false);
                            }
                        }
                    }
                } else if (action.equals("android.intent.action.DOCK_EVENT")) {
                    MonitorService service = (MonitorService) ((d0_2) owner).b;
                    int intExtra = ((Intent) argument).getIntExtra("android.intent.extra.DOCK_STATE", -1);
                    boolean docked;
                    boolean carDock;
                    // Every dock state other than undocked counts as docked, including the -1
                    // default for a missing extra; the car check changes only the logged text.
                    if (intExtra != Intent.EXTRA_DOCK_STATE_UNDOCKED) {
                        docked = true;
                    } else {
                        docked = false;
                    }
                    if (intExtra == Intent.EXTRA_DOCK_STATE_CAR) {
                        carDock = true;
                    } else {
                        carDock = false;
                    }
                    AppLogger logger = AppLogger.INSTANCE;
                    if (docked) {
                        logger.debug("MonitorService", "Device is currently docked in " + (carDock ? "Car" : "Desk") + " Mode");
                        service.notifyService(null, 4, false);
                    } else {
                        logger.debug("MonitorService", "Device is currently not docked");
                        service.notifyService(null, 4, true);
                    }
                } else if (action.equals("android.intent.action.TIME_TICK")) {
                    // A time tick only logs the formatted current time and notifies nothing.
                    String dateFormat = new SimpleDateFormat("yyyy/MM/dd --- HH:mm").format(new Date());
                    AppLogger.INSTANCE.debug("MonitorService", "Current date and time is - " + dateFormat);
                } else if (!action.equals("android.intent.action.ACTION_POWER_CONNECTED")
                        && !action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                    // The power connected and power disconnected actions skip this chain and are
                    // handled in the final else below.
                    if (action.equals("android.intent.action.SCREEN_ON")) {
                        MonitorService service = (MonitorService) ((d0_2) owner).b;
                        // Turning the screen on notifies only while the keyguard is locked, with
                        // code 12 and flag true; USER_PRESENT below sends the same code with flag
                        // false.
                        boolean isKeyguardLocked = ((KeyguardManager) service.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
                        AppLogger.INSTANCE.debug("b", "Screen is ON, screen locked: " + isKeyguardLocked);
                        if (isKeyguardLocked) {
                            service.sendLockScreenBroadcast(true);
                            service.notifyService(null, 12, true);
                        }
                    } else if (action.equals("android.intent.action.USER_PRESENT")) {
                        MonitorService service = (MonitorService) ((d0_2) owner).b;
                        AppLogger.INSTANCE.debug("MonitorService", "ACTION_USER_PRESENT");
                        service.sendLockScreenBroadcast(false);
                        service.notifyService(null, 12, false);
                    } else if ("com.ixvinix.overlay.service.MonitorService.ACTION_REFRESH_LOCK_SCREEN_PROFILES".equals(action)) {
                        ((MonitorService) ((d0_2) owner).b).lockScreenIds = OverlayRepository.getLockScreenProfiles();
                    } else if (action.equals("com.ixvinix.overlay.model.service.AppMonitorService.WINDOW_STATE_CHANGED_INTENT")) {
                        // If reading the extras throws, the error is logged and packageName stays
                        // null, so the finally block runs no check; an empty name is skipped the
                        // same way.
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
                        // Title and text are lowercased so that matching ignores case; a
                        // notification with neither is ignored.
                        String title = ((Intent) argument).getStringExtra("com.ixvinix.overlay.service.MonitorService.EXTRA_NOTIFICATION_TITLE");
                        String text = ((Intent) argument).getStringExtra("com.ixvinix.overlay.service.MonitorService.EXTRA_NOTIFICATION_TEXT");
                        AppLogger logger = AppLogger.INSTANCE;
                        boolean running = MonitorService.running;
                        logger.debug("MonitorService", ContentHelper.concat("Notification posted with title: ", title, " text: ", text));
                        String lowerText;
                        if (text != null) {
                            lowerText = text.toLowerCase();
                        } else {
                            lowerText = null;
                        }
                        String lowerTitle;
                        if (title != null) {
                            lowerTitle = title.toLowerCase();
                        } else {
                            lowerTitle = null;
                        }
                        if (!(lowerTitle == null && lowerText == null)) {
                            MonitorService service = (MonitorService) ((d0_2) owner).b;
                            // key is what a profile with both a title and a text must equal
                            // exactly once its main data is lowercased.
                            String key = ContentHelper.join(lowerTitle, "<<<@>>>", lowerText);
                            // The type 14 profiles are queried only when OverlayUtils.isEmpty
                            // reports the cached service.items empty; later notifications reuse
                            // that list.
                            if (OverlayUtils.isEmpty(service.items)) {
                                ArrayList arrayList = new ArrayList();
                                Cursor cursor = Database.db.rawQuery("select * from profiles where type = 2 and on_off = 1 and event_type = ?", new String[]{String.valueOf(14)});
                                if (cursor.moveToFirst()) {
                                    while (!cursor.isAfterLast()) {
                                        arrayList.add(OverlayRepository.fromCursor(cursor));
                                        cursor.moveToNext();
                                    }
                                }
                                cursor.close();
                                service.items = arrayList;
                                logger.debug("MonitorService", "Found " + service.items.size() + " notification event profiles");
                            }
                            // Every cached profile is checked; the loop does not stop at the first
                            // match.
                            for (AppItem appItem : (ArrayList<AppItem>) service.items) {
                                // main data holds "title<<<@>>>text", secondary data holds "titleMode<<<@>>>textMode"
                                String[] split = appItem.eventExtraDataMain.split("<<<@>>>");
                                // String.split drops trailing empty strings, so main data
                                // "sale<<<@>>>" yields one part and profileText stays null, while
                                // "<<<@>>>code" yields an empty title and the text "code".
                                String[] modes = appItem.eventExtraDataSecondary.split("<<<@>>>");
                                String profileTitle = split[0].toLowerCase();
                                String profileText;
                                if (split.length > 1) {
                                    profileText = split[1].toLowerCase();
                                } else {
                                    profileText = null;
                                }
                                String titleMode = modes[0];
                                String textMode = modes[1];
                                boolean matched;
                                // With an empty profile title only the text is tested, using
                                // textMode: "contains" tests for a substring and "matches" tests
                                // for equality.
                                if (profileTitle.isEmpty()) {
                                    matched = textMode.equals("contains") && profileText != null && lowerText != null && lowerText.contains(profileText)
                                            || textMode.equals("matches") && profileText != null && lowerText != null && lowerText.equals(profileText);
                                } else if (profileText != null && !profileText.isEmpty()) {
                                    // With both a title and a text set, the modes are ignored and
                                    // the whole key must equal the stored pair.
                                    matched = key.equals(appItem.eventExtraDataMain.toLowerCase());
                                } else {
                                    // With a title and no text only the title is tested, under
                                    // titleMode: a profile title of "sale" in contains mode
                                    // matches a notification titled "Flash Sale", since "flash
                                    // sale" contains "sale".
                                    matched = "contains".equals(titleMode) && lowerTitle != null && lowerTitle.contains(profileTitle)
                                            || "matches".equals(titleMode) && lowerTitle != null && lowerTitle.equals(profileTitle);
                                }
                                if (matched) {
                                    logger.debug("MonitorService", "Notification profile exists for " + key);
                                    // Each matching profile triggers its own event with a new map
                                    // holding the profile's attached entries, so any change
                                    // triggerEvent makes to that map does not reach
                                    // appItem.attachedProfiles.
                                    HashMap attached = new HashMap();
                                    attached.putAll(appItem.attachedProfiles);
                                    service.triggerEvent(attached, false);
                                }
                            }
                        }
                    }
                } else {
                    MonitorService service = (MonitorService) ((d0_2) owner).b;
                    Intent intent = (Intent) argument;
                    synchronized (service) {
                        // Power connected and disconnected take effect only while ready is false
                        // and defaultState is not 7, and only when the plugged extra is AC; the
                        // action then sets or clears ready and defaultState and sends code 6.
                        if (!service.ready && service.defaultState != 7) {
                            int intExtra = intent.getIntExtra("plugged", -1);
                            if (intExtra == BatteryManager.BATTERY_PLUGGED_AC) {
                                AppLogger.INSTANCE.debug("MonitorService", "AC Power state changed to " + intExtra);
                                if (intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                                    service.ready = true;
                                    service.defaultState = 6;
                                    service.notifyService(null, 6, false);
                                } else if (intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                                    service.ready = false;
                                    service.defaultState = -1;
                                    service.notifyService(null, 6, true);
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
