package adoverlay;

import android.app.Activity;

/**
 * Stand-in for the ads SDK's overlay host, written from SerialTask 4: the activity an ad overlay
 * is shown in.
 */
public final class AdActivityHolder {
    public Activity activity;
}
