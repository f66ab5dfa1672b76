/*
 * Watches the foreground app, phone calls and other monitored events, and turns each change into a
 * run or close request for overlay profiles handled by OverlayService. checkAppRunning and
 * checkBlacklist compare the current package with app profiles and blacklist entries. They keep
 * the last match in fields, so a change first closes the old match and then runs the new one. Call
 * changes reach notifyService through onCallStateChanged; notifyService picks the attached
 * profiles by event type or by event data and hands them to triggerEvent, which posts the work to
 * the main looper. onDestroy sets destroyed, which later calls check before starting anything.
 */
package com.ixvinix.overlay.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.d0_2;
import androidx.lifecycle.n0_2;

import com.ixvinix.overlay.model.service.BaseService;
import com.bumptech.glide.e_2;

import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;

import app.model.item.ObjectRegistry;

import app.overlay.util.IntentHandlerThread;

import overlay.tasks.PhoneStateWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import repository.OverlayRepository;

import app.model.AppItem;
import app.model.ScreenIcon;

import app.notifications.OverlayManager;

import app.overlay.tasks.OverlayUtils;

/**
 * Triggers events as defined by user.
 */
public class MonitorService extends BaseService {

    /**
     * Profile last loaded from OverlayRepository by checkAppRunning or sendProfileBroadcast; each
     * lookup overwrites it, and it is null when the id has no stored profile.
     */
    public AppItem currentProfile;
    /**
     * Set only in onDestroy; checkAppRunning and triggerEvent test it so that nothing is started
     * or posted after teardown.
     */
    public boolean destroyed;
    public int defaultState = -1;
    public boolean ready = false;
    /**
     * Application context taken in onCreate; it is null before then, and every intent handed to
     * e_2.w uses it.
     */
    public Context context;

    // Telephony thingies
    public boolean callActive, appRunning;
    /**
     * callState starts at 0, which is TelephonyManager.CALL_STATE_IDLE; lastCallType keeps 0 for
     * incoming and 1 for outgoing so the end of the call notifies the same event type.
     */
    public int callState, lastState, lastCallType;
    /**
     * lastAppProfile holds the package whose profile is running, or the sentinel
     * "NoProfileIsRunning".
     */
    public String lastRunningApp, lastAppProfile;
    // The Wi-Fi network of a running SSID profile (set and cleared by ads BackgroundTask 7)
    public String currentSsid;
    /**
     * Id of the app profile last run, -1 until the first match; it is used to close that profile
     * when its app leaves the foreground.
     */
    public int lastProfileId;

    // Monitor stuff
    public HashMap eventProfiles;
    /**
     * Profiles keyed by event data rather than event type; notifyService reads it for types 9, 10,
     * 11, 13 and 14.
     */
    public HashMap namedProfiles;
    /**
     * AppItem entries matched by appPackage in checkAppRunning; the index found there is read
     * again later, so the list must not change in between.
     */
    public ArrayList appProfiles;

    // Blacklist entries and lock screen profiles
    public ArrayList<ScreenIcon> blockedEntries;
    /**
     * Ids of blacklist entries whose package matches the current app; checkBlacklist replaces it
     * on every call.
     */
    public ArrayList<Integer> blockedIds;
    /**
     * Copy taken when a block begins, so the later unblock sends the same ids even after
     * blockedIds has been replaced.
     */
    public ArrayList<Integer> previousBlockedIds;
    /**
     * Loaded on first use by sendLockScreenBroadcast and nulled in onDestroy, so the next use
     * reloads it.
     */
    public ArrayList<Integer> lockScreenIds;

    // Broadcast receiver
    public d0_2 receiver;

    // Blacklist state
    public boolean blacklistActive;
    /**
     * Package currently blocked, or the sentinel "NoBlockedAppIsRunning".
     */
    public String blockedApp;

    public ArrayList items;
    public HashSet pendingSet;

    /**
     * Static, so it reflects this process: it is true between onCreate and onDestroy.
     */
    public static boolean running;

    /**
     * Starts with no call, no running profile and no block, using the sentinel strings that the
     * state checks compare against.
     */
    public MonitorService() {
        callActive = false;
        callState = 0;
        appRunning = false;
        lastAppProfile = "NoProfileIsRunning";
        lastProfileId = -1;
        blacklistActive = false;
        blockedApp = "NoBlockedAppIsRunning";
    }

    /**
     * Synchronized on the same monitor as the list building in checkBlacklist. The id list does
     * not travel inside the intent: it is stored in ObjectRegistry, and only the returned key is
     * put in EXTRA_IDS, so the receiver has to look the list up by that key.
     */
    public final synchronized void sendBlockedApps(ArrayList idsList, boolean state) {

        AnalyticsLogger.INSTANCE.logContentSelected("service usage", -1, "service application block");

        Intent intent = new Intent(OverlayService.ACTION_BLOCK_APPS);
        intent.putExtra(OverlayService.EXTRA_BLOCK, state);

        String itemsKey = ObjectRegistry.instance.store(idsList);
        intent.putExtra(OverlayService.EXTRA_IDS, itemsKey);

        e_2.w(context, intent);
    }


    /**
     * Merges the attachedProfiles of every entry whose Integer key equals eventType. HashMap keys
     * are unique, so at most one entry matches. For example, eventType 5 with an entry 5 -> item
     * returns a new map holding item's attached profiles. The result is empty when eventProfiles
     * is null or has no such key.
     */
    public final HashMap profilesForEvent(int eventType) {
        HashMap profiles = new HashMap();
        if (eventProfiles != null) {
            Iterator iter = eventProfiles.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry pairs = (Map.Entry) iter.next();
                if (((Integer) pairs.getKey()).intValue() == eventType) {
                    profiles.putAll(((AppItem) pairs.getValue()).attachedProfiles);
                }
            }
        }
        return profiles;
    }

    /**
     * Sends blacklisted items to OverlayService on run, and OFF event.
     *
     * @param currentApp currently running app package.
     */
    public final void checkBlacklist(String currentApp) {
        ArrayList<Integer> tempList;

        // The matching ids are gathered while holding this object's lock; a null currentApp or an
        // empty blacklist gives an empty list.
        synchronized (this) {
            tempList = new ArrayList<>();
            if (blockedEntries != null && blockedEntries.size() > 0 && currentApp != null) {
                for (ScreenIcon icon : blockedEntries) {
                    if (icon.packageName.equals(currentApp)) {
                        tempList.add(icon.id);
                    }
                }
            }
        }
        // blockedIds now refers to the same list as tempList, so the clear below empties both;
        // they are already empty on that branch.
        blockedIds = tempList;

        String runningBlockedApp;
        if (tempList.size() > 0) {
            if (!blacklistActive) {
                AppLogger.INSTANCE.info("MonitorService", "Blacklist: " + currentApp
                        + " is Running and is included in one of the profiles' blacklist.");
            }
            runningBlockedApp = currentApp;
        } else {
            runningBlockedApp = "NoBlockedAppIsRunning";

            blockedIds.clear();
            if (blacklistActive) {
                AppLogger.INSTANCE.info("MonitorService", "Blacklist: " + currentApp
                        + " is Running and isn't included in one of the profiles' blacklist.");
            }
        }

        // The transition runs in two steps. For example, with "a.b" blocked and the foreground
        // switching to "c.d", which is also blacklisted, this step unblocks the previous ids and
        // the next step blocks the ids of "c.d". When the same app stays in front, neither step
        // fires.
        if (blacklistActive && !runningBlockedApp.equals(blockedApp)) {
            AppLogger.INSTANCE.info("MonitorService", "Blacklist: " + blockedApp + " no longer running.");

            blacklistActive = false;
            sendBlockedApps(previousBlockedIds, false);
        }
        // runningBlockedApp equals currentApp only when matching entries were found.
        if (!blacklistActive && runningBlockedApp.equals(currentApp)) {
            AppLogger.INSTANCE.info("MonitorService", "Blacklist: " + currentApp + " is now blocked.");

            blacklistActive = true;
            blockedApp = runningBlockedApp;
            // The copy keeps the ids to unblock fixed even when blockedIds is reassigned on a
            // later call.
            previousBlockedIds = new ArrayList<>(blockedIds);
            sendBlockedApps(blockedIds, true);
        }
    }

    /**
     * Runs or closes the app profile attached to the currently running app.
     */
    public final void checkAppRunning(String runningApp) {
        AppItem app;
        int index = -1;
        int i;

        // Only the first profile whose appPackage equals runningApp is used.
        if (!OverlayUtils.isEmpty(appProfiles) && runningApp != null) {
            for (i = 0; i < appProfiles.size(); i += 1) {
                if (((AppItem) appProfiles.get(i)).appPackage.equals(runningApp)) {
                    index = i;
                    break;
                }
            }
        }

        String profileApp;
        if (index == -1 || OverlayUtils.isEmpty(appProfiles)) {
            if (appRunning) {
                AppLogger.INSTANCE.info("MonitorService", runningApp + " is Running and has NO enabled profile.");
            }
            profileApp = "NoProfileIsRunning";
        } else {
            if (!appRunning) {
                AppLogger.INSTANCE.info("MonitorService",
                        runningApp + " is Running and has an enabled profile. Last Running profile: "
                                + lastAppProfile);
            }
            profileApp = runningApp;
        }

        // This is the close step. appRunning is cleared before the destroyed and missing-profile
        // returns, so the state resets even when no close request is sent.
        if (appRunning && !profileApp.equals(lastAppProfile)) {
            AppLogger.INSTANCE.info("MonitorService", "Application: " + lastAppProfile + " no longer running.");
            appRunning = false;
            boolean isRunning = OverlayManager.isOverlayServiceRunning(context);
            // A running OverlayService gets a close request through sendProfileBroadcast;
            // otherwise it is started with command 1 and the closing flag.
            if (isRunning) {
                sendProfileBroadcast(lastProfileId, true);
            } else {
                app = OverlayRepository.getProfile(lastProfileId);
                AppLogger.INSTANCE.info("MonitorService", "Starting OverlayService to close app profile: " + lastAppProfile);
                if (destroyed || app == null) {
                    return;
                }

                Intent intent = new Intent(MonitorService.this, OverlayService.class);
                intent.putExtra(OverlayService.EXTRA_COMMAND, 1);
                intent.putExtra(OverlayService.EXTRA_IS_CLOSING, true);
                intent.putExtra(OverlayService.EXTRA_PROFILES, app.attachedProfiles);

                OverlayManager.INSTANCE.startServiceSafely(intent);
            }
        }
        // This is the run step. profileApp equals runningApp only after a match, so index points
        // to that match here.
        if (!appRunning && profileApp.equals(runningApp)) {
            AppLogger.INSTANCE.info("MonitorService", "Application: " + runningApp + " is now running.");

            AnalyticsLogger.INSTANCE.logContentSelected("service usage", -1, "trigger run application");

            appRunning = true;
            lastAppProfile = profileApp;
            lastProfileId = ((AppItem) appProfiles.get(index)).id;
            boolean isRunning = OverlayManager.isOverlayServiceRunning(context);
            if (isRunning) {
                sendProfileBroadcast(lastProfileId, false);
                // The profile is loaded here only on the start path; sendProfileBroadcast loads it
                // itself.
                return;
            }
            currentProfile = OverlayRepository.getProfile(lastProfileId);

            if (currentProfile != null) {
                AppLogger.INSTANCE.info("MonitorService", "Starting OverlayService to run app profile: " + currentProfile.title);

                // This check comes after the state fields are updated, so a destroyed service
                // still records the app as running but starts nothing.
                if (destroyed) {
                    return;
                }

                Intent intent = new Intent(MonitorService.this, OverlayService.class);
                intent.putExtra(OverlayService.EXTRA_COMMAND, 1);
                intent.putExtra(OverlayService.EXTRA_IS_CLOSING, false);
                intent.putExtra(OverlayService.EXTRA_PROFILES, currentProfile.attachedProfiles);

                OverlayManager.INSTANCE.startServiceSafely(intent);
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        running = true;
        context = getApplicationContext();
    }

    @Override
    public final void onDestroy() {
        running = false;
        AppLogger.INSTANCE.info("MonitorService", "Stopped");
        destroyed = true;

        if (eventProfiles != null) {
            eventProfiles.clear();
            eventProfiles = null;
        }
        appProfiles = null;
        blockedEntries = null;
        lockScreenIds = null;
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        stopForeground(false);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.INSTANCE.info("MonitorService", "Event service starting");

        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }

        IntentHandlerThread ihThread = new IntentHandlerThread(this, new Handler(Looper.getMainLooper()));
        ihThread.start();

        return START_STICKY;
    }

    public final PhoneStateWatcher callback = new PhoneStateWatcher(this, 0);

    /**
     * Notifies call profiles when a call starts and again when it ends.
     */
    public final void onCallStateChanged(int state) {
        AppLogger logger = AppLogger.INSTANCE;

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (!callActive && callState == TelephonyManager.CALL_STATE_IDLE) {
                    callState = state;
                    callActive = true;
                    logger.info("MonitorService", "Telephony listener - callStateChanged: CALL_STATE_RINGING - Incoming call");
                    lastCallType = 0;
                    notifyService(null, 0, false);
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (!callActive && callState == TelephonyManager.CALL_STATE_IDLE) {
                    callState = state;
                    callActive = true;
                    logger.info("MonitorService", "Telephony listener - callStateChanged: CALL_STATE_OFFHOOK - Outgoing call");
                    lastCallType = 1;
                    notifyService(null, 1, false);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // Idle is always recorded, even with no active call, so the next call can start.
                callState = state;
                if (callActive) {
                    logger.info("MonitorService", "Telephony listener - callStateChanged: CALL_STATE_IDLE");
                    callActive = false;
                    notifyService(null, lastCallType, true);
                }
        }
    }

    /**
     * The event name is used only for logging; types outside -1..14 are logged as "empty".
     */
    public final void notifyService(String event, int eventType, boolean isExit) {
        String eventName;
        switch (eventType) {
            case -1:
                eventName = "none";
                break;
            case 0:
                eventName = "INCOMING_CALL";
                break;
            case 1:
                eventName = "OUTGOING_CALL";
                break;
            case 2:
                eventName = "WIFI_STATE";
                break;
            case 3:
                eventName = "BT_STATE";
                break;
            case 4:
                eventName = "DOCKED";
                break;
            case 5:
                eventName = "HEADSET_PLUGGED";
                break;
            case 6:
                eventName = "POWER";
                break;
            case 7:
                eventName = "USB_CONNECTED";
                break;
            case 8:
                eventName = "AIRPLANE_MODE";
                break;
            case 9:
                eventName = "WIFI_SSD";
                break;
            case 10:
                eventName = "BT_DEVICE";
                break;
            case 11:
                eventName = "WEEKLY";
                break;
            case 12:
                eventName = "SCREEN_UNLOCK";
                break;
            case 13:
                eventName = "BATTERY_LEVEL";
                break;
            case 14:
                eventName = "NOTIFICATION";
                break;
            default:
                eventName = "empty";
                break;
        }
        AppLogger.INSTANCE.info("MonitorService", "notifyService: "
                + eventName
                + " data: " + event);

        // With no event profiles, nothing is triggered, whatever the event.
        if (eventProfiles != null && eventProfiles.size() > 0) {
            HashMap profiles;

            switch (eventType) {
                // WIFI_SSD, BT_DEVICE, WEEKLY, BATTERY_LEVEL and NOTIFICATION profiles are keyed by the event data
                case 9:
                case 10:
                case 11:
                case 13:
                case 14:

                    // Data-keyed types look up the event string directly; a missing or null key
                    // gives an empty map, which triggerEvent ignores.
                    profiles = new HashMap();
                    if (namedProfiles != null && namedProfiles.containsKey(event)) {
                        profiles.putAll(((AppItem) namedProfiles.get(event)).attachedProfiles);
                    }
                    break;

                default:

                    profiles = profilesForEvent(eventType);
                    break;
            }

            AppLogger.INSTANCE.info("MonitorService", "notifyService: Attached profiles count " + profiles.size());

            triggerEvent(profiles, isExit);

        } else {
            AppLogger.INSTANCE.info("MonitorService", "Nothing to notify about...");
        }
    }

    /**
     * Does nothing when the lock screen id list is empty. The state value is 1 when the lock
     * screen is not displayed and 0 when it is; for example, isDisplayed false sends 1.
     */
    public final void sendLockScreenBroadcast(boolean isDisplayed) {
        AppLogger logger = AppLogger.INSTANCE;

        logger.info("MonitorService", "sendLockScreenBroadcast");

        if (lockScreenIds == null) {
            lockScreenIds = OverlayRepository.getLockScreenIds();
        }
        if (!lockScreenIds.isEmpty()) {
            int closing = !isDisplayed ? 1 : 0;
            boolean serviceRunning = OverlayManager.isOverlayServiceRunning(this);
            if (serviceRunning) {
                logger.info("MonitorService", "sendLockScreenBroadcast: Service Running.");

                Intent intent = new Intent(OverlayService.ACTION_LOCK_SCREEN);
                intent.putExtra(OverlayService.EXTRA_IDS, lockScreenIds);
                intent.putExtra(OverlayService.EXTRA_LOCK_SCREEN_STATE, closing);
                e_2.w(context, intent);
            } else {
                logger.info("MonitorService", "sendLockScreenBroadcast: Starting Service.");

                // With OverlayService not running, it is started with command 5 and the same ids
                // and state.
                Intent intent = new Intent(MonitorService.this, OverlayService.class);
                intent.putExtra(OverlayService.EXTRA_COMMAND, 5);
                intent.putExtra(OverlayService.EXTRA_IDS, lockScreenIds);
                intent.putExtra(OverlayService.EXTRA_LOCK_SCREEN_STATE, closing);
                OverlayManager.INSTANCE.startServiceSafely(intent);
            }
        }
    }


    /**
     * Reloads the profile by id and returns silently when it is missing. currentProfile is
     * overwritten either way.
     */
    public final void sendProfileBroadcast(int id, boolean isClosing) {
        currentProfile = OverlayRepository.getProfile(id);
        if (currentProfile == null) {
            return;
        }
        if (!isClosing) {
            AppLogger.INSTANCE.info("MonitorService", "Sending broadcast to run app profile: " + currentProfile.title);
        } else {
            AppLogger.INSTANCE.info("MonitorService", "Sending broadcast to close app profile: " + currentProfile.title);
        }

        Intent intent = new Intent(OverlayService.ACTION_APP_PROFILE);
        intent.putExtra(OverlayService.EXTRA_COMMAND, 1);
        intent.putExtra(OverlayService.EXTRA_IS_CLOSING, isClosing);
        intent.putExtra(OverlayService.EXTRA_PROFILES, currentProfile.attachedProfiles);

        e_2.w(context, intent);
    }

    /**
     * An empty map or a destroyed service does nothing; otherwise the work is posted to the main
     * looper as an n0_2 built from this service, isExit, the profiles and 1.
     */
    public final void triggerEvent(HashMap profiles, boolean isExit) {
        if (profiles.size() > 0 && !destroyed) {
            AnalyticsLogger.INSTANCE.logContentSelected("service usage", -1, "trigger run event");

            new Handler(Looper.getMainLooper()).post(new n0_2(this, isExit, profiles, 1));
        }
    }

}
