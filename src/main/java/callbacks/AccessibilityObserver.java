package callbacks;

import android.database.ContentObserver;
import android.os.Handler;

import com.ixvinix.overlay.activity.BaseActivity;

import app.overlay.tasks.OverlayUtils;

/**
 * Watches the enabled accessibility services while the user is in the system settings; once the
 * app's service is on, the given activity is brought back to the front.
 */
public final class AccessibilityObserver extends ContentObserver {
    public final BaseActivity activity;
    public final Class<?> target;

    public AccessibilityObserver(BaseActivity activity, Class<?> target, Handler handler) {
        super(handler);
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (OverlayUtils.isAccessibilityServiceEnabled(activity)) {
            activity.launchActivity(target);
        }
    }
}
