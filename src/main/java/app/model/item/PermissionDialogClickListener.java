/*
 * Dialog button handler whose mode picks one of three actions on the handler's activity; the
 * pressed button index is not consulted, so every button takes the same path.
 */
package app.model.item;

import android.provider.Settings;
import android.net.wifi.WifiManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.handler.MultiRoleHandler;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final MultiRoleHandler handler;
    public final int mode;

    public PermissionDialogClickListener(MultiRoleHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0: {
                Activity activity = (Activity) this.handler.primary;
                try {
                    // Mode 0 opens the system screen for modifying settings for this package,
                    // request code 42642; if no activity can handle it, a long toast asks for
                    // manual approval.
                    activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())), 42642);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(activity, "Please manually approve permission to modify system settings", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 1: {
                MultiRoleHandler handler = this.handler;
                try {
                    ((Activity) handler.primary).startActivityForResult(new Intent(WifiManager.ACTION_REQUEST_SCAN_ALWAYS_AVAILABLE), 11111);
                    return;
                } catch (Exception unused) {
                    handler.showPermissionRationale();
                    return;
                }
            }
            default:
                // Every other mode opens the overlay settings through the handler.
                this.handler.openOverlaySettings();
                return;
        }
    }
}
