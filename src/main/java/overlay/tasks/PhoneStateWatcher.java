/*
 * Telephony listener whose mode decides which events it handles. Mode 0 logs call-state changes
 * and forwards them to a MonitorService. Mode 1 turns display-info and service-state changes into
 * a network type of 5 or 10 for an OverlayHost. Every other combination of mode and event only
 * calls the superclass method.
 */
package overlay.tasks;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyDisplayInfo;

import app.analytics.AppLogger;

import com.ixvinix.overlay.service.MonitorService;

import util.OverlayHost;

public final class PhoneStateWatcher extends PhoneStateListener {
    public final int mode;
    public final Object target;

    /**
     * target must be a MonitorService for mode 0 and an OverlayHost for mode 1, or the casts fail
     * when events arrive.
     */
    public PhoneStateWatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        switch (mode) {
            case 0:
                super.onCallStateChanged(state, phoneNumber);
                AppLogger.INSTANCE.info("MonitorService", "Telephony listener - callStateChanged: " + state);
                ((MonitorService) target).onCallStateChanged(state);
                break;
            default:
                super.onCallStateChanged(state, phoneNumber);
                break;
        }
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        switch (mode) {
            case 1:
                // The two NR NSA override types report 10 and any other reports 5. Service-state
                // changes below report the same pair.
                int networkType = telephonyDisplayInfo.getOverrideNetworkType() != TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                        && telephonyDisplayInfo.getOverrideNetworkType() != TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE ? 5 : 10;
                OverlayHost.setNetworkType((OverlayHost) target, networkType);
                break;
            default:
                super.onDisplayInfoChanged(telephonyDisplayInfo);
                break;
        }
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        switch (mode) {
            case 1:
                // A null ServiceState becomes an empty string, which matches neither marker and so
                // reports 5.
                String serviceString = serviceState == null ? "" : serviceState.toString();
                // Detection is a text search over toString(): for example, output containing
                // "nrState=NOT_RESTRICTED" reports 10.
                boolean nr = serviceString.contains("nrState=CONNECTED") || serviceString.contains("nrState=NOT_RESTRICTED");
                int signalImage = nr ? 10 : 5;
                OverlayHost.setNetworkType((OverlayHost) target, signalImage);
                break;
            default:
                super.onServiceStateChanged(serviceState);
                break;
        }
    }

}
