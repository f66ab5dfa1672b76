/*
 * Handles a dialog button press with one of three actions, chosen by type. Type 0 walks the user
 * through granting fine location permission and then enabling always-available Wi-Fi scanning.
 * Type 1 reapplies the app language, sends a restart intent and finishes the settings activity.
 * Any other type opens the system notification listener settings. The object in mActivity must
 * match the type, because each branch casts it to a different class.
 */
package app.click;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.BaseActivity;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b5_2;

import app.overlay.tasks.OverlayUtils;
import app.model.item.SystemServices;
import app.permissions.PermissionHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button handler; {@link #type} selects the action to run.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    /**
     * Type 0 expects an OverlaySettingsFragment in mActivity, type 1 a BaseSettingsActivity, and
     * any other value an Activity. A mismatched pair fails with ClassCastException only when the
     * button is pressed.
     */
    public final int type;
    public final Object mActivity;

    public DialogClickListener2(Object obj, int type) {
        this.type = type;
        this.mActivity = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                OverlaySettingsFragment fragment = (OverlaySettingsFragment) this.mActivity;
                // Permission is checked before scanning, so a first press may only request the
                // permission. The Wi-Fi scanning step is reached on a later press, once the
                // permission is granted. Request codes 11110 and 11111 let the fragment tell the
                // two results apart.
                if (PermissionHelper.checkPermission(fragment.c0().getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
                    fragment.b0(11110, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                    return;
                } else if (!SystemServices.wifiManager.isScanAlwaysAvailable()) {
                    try {
                        fragment.m0(11111, new Intent("android.net.wifi.action.REQUEST_SCAN_ALWAYS_AVAILABLE"));
                        return;
                    } catch (Exception unused) {
                        // If the scan-always intent cannot be started, the same dialog is shown
                        // again with a new type-0 listener. Confirming it then reruns the whole
                        // check.
                        b5_2.p(fragment.p(), fragment.A(R.string.browser_location_permissions), fragment.A(android.R.string.ok), fragment.A(android.R.string.cancel), new DialogClickListener2(fragment, 0));
                        return;
                    }
                } else {
                    // Both conditions already hold, so there is nothing left to ask for.
                    return;
                }
            case 1:
                new OverlaysApp();
                OverlayUtils.applyLanguage(a4_2.f());
                BaseSettingsActivity baseSettingsActivity = (BaseSettingsActivity) this.mActivity;
                BaseActivity baseActivity = baseSettingsActivity.mActivity;
                // This is a Kotlin lateinit guard: reading mActivity before it is set throws
                // instead of returning null.
                if (baseActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                    throw null;
                }
                // The restart intent is sent before finish(), while the activity is still valid to
                // send it from.
                com.bumptech.glide.e_2.w(baseActivity, new Intent("com.ixvinix.overylay.config.Consts.RESTART_APPLICATION_INTENT"));
                Activity baseActivity2 = baseSettingsActivity.mActivity;
                if (baseActivity2 != null) {
                    baseActivity2.finish();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                    throw null;
                }
            default:
                ((Activity) this.mActivity).startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                return;
        }
    }
}
