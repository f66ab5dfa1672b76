package app.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks of the settings screens.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    // PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED.
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * After a refusal: once the system no longer asks ("don't ask again"), the app's details
     * page is opened, the only place left to grant it.
     */
    public static void notifyDenied(Activity activity, String permission) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            try {
                activity.startActivity(intent);
            } catch (RuntimeException ignored) {
                // no settings screen to open
            }
        }
    }
}
