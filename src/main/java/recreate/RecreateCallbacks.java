package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.overlay.tasks.SerialTask;

// Watches the activity being recreated, and when the old instance is paused after its
// destruction, queues its stop (SerialTask 13) so it stops before the new one starts (androidx
// core's ActivityRecreator callbacks role). owner is the token being recreated (SerialTask 11).
public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object owner;
    private Activity activity;
    private final int activityHash;
    private boolean started;
    private boolean destroyed;
    private boolean stopQueued;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
        this.activityHash = activity.hashCode();
    }

    @Override
    public void onActivityStarted(Activity a) {
        if (activity == a) {
            started = true;
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (destroyed && !stopQueued && !started && owner != null && a.hashCode() == activityHash) {
            try {
                Object thread = RecreateHelper.recordField.get(a);
                if (thread != null) {
                    RecreateHelper.handler.postAtFrontOfQueue(new SerialTask(13, thread, owner));
                    stopQueued = true;
                    owner = null;
                }
            } catch (Throwable t) {
                // Without the main thread the old instance stops the normal way.
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            activity = null;
            destroyed = true;
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }
}
