/*
 * Forwards each call-state change from the TelephonyCallback API straight to its MonitorService.
 * Unlike PhoneStateWatcher mode 0, it logs nothing first.
 */
package overlay.tasks;

import android.telephony.TelephonyCallback;

import com.ixvinix.overlay.service.MonitorService;

public final class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {

    public final MonitorService service;

    public CallStateCallback(MonitorService service) {
        this.service = service;
    }

    @Override
    public final void onCallStateChanged(int state) {
        service.onCallStateChanged(state);
    }

}
