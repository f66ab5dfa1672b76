package androidx.lifecycle;

import android.content.Intent;

import com.bumptech.glide.e_2;
import com.ixvinix.overlay.model.dto.AttachedProfile;
import com.ixvinix.overlay.service.MonitorService;
import com.ixvinix.overlay.service.OverlayService;

import java.util.ArrayList;
import java.util.HashMap;

import app.notifications.OverlayManager;

/**
 * The profile work the trigger monitor and the overlay service post to the main thread, under the
 * shrunk name they call it by. Kind 1: MonitorService hands an event's attached profiles to the
 * overlay service (a message when it runs, else a start). Kind 2: OverlayService switches the
 * listed global profiles on (flag) or off. Kind 3: OverlayService applies attached profiles, each
 * by its action (0 on, 1 off, 2 toggle); when the trigger ends (flag) those with exitAction are
 * turned back.
 */
public final class n0_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final boolean flag;

    public n0_2(Object target, boolean flag, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    public n0_2(int kind, Object target, Object payload, boolean flag) {
        this(target, flag, payload, kind);
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                MonitorService monitor = (MonitorService) target;
                // The service may have stopped between the post and now.
                if (monitor.destroyed) return;
                boolean running = OverlayManager.isOverlayServiceRunning(monitor);
                Intent intent = running ? new Intent(OverlayService.ACTION_APP_PROFILE)
                        : new Intent(monitor, OverlayService.class);
                intent.putExtra(OverlayService.EXTRA_COMMAND, 1);
                intent.putExtra(OverlayService.EXTRA_IS_CLOSING, flag);
                intent.putExtra(OverlayService.EXTRA_PROFILES, (HashMap) payload);
                if (running) e_2.w(monitor, intent);
                else OverlayManager.INSTANCE.startServiceSafely(intent);
                return;
            }
            case 2: {
                OverlayService service = (OverlayService) target;
                for (Object id : (ArrayList) payload) {
                    service.setProfileState((Integer) id, flag ? 0 : 1);
                }
                return;
            }
            default: {
                OverlayService service = (OverlayService) target;
                if (payload == null) return;
                for (Object value : ((HashMap) payload).values()) {
                    AttachedProfile profile = (AttachedProfile) value;
                    if (!flag) {
                        service.setProfileState(profile.profileId, profile.action);
                    } else if (profile.exitAction) {
                        // On and off swap; a toggle toggles back.
                        int undo = profile.action == 0 ? 1 : profile.action == 1 ? 0 : 2;
                        service.setProfileState(profile.profileId, undo);
                    }
                }
            }
        }
    }
}
