package apps;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

/**
 * An app's shortcut-creation activity (an answer to CREATE_SHORTCUT). Opening it starts the
 * activity for request 146, which the shortcut picker and the sidebar editor take as the new
 * shortcut.
 */
public final class AppInfo {
    public final ActivityInfo activityInfo;
    public final PackageManager packageManager;

    public AppInfo(ActivityInfo activityInfo, PackageManager packageManager) {
        this.activityInfo = activityInfo;
        this.packageManager = packageManager;
    }

    public final void open(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
        fragment.startActivityForResult(intent, 146);
    }

    /** The sidebar editor's name for open. */
    public final void launch(Fragment fragment) {
        open(fragment);
    }
}
