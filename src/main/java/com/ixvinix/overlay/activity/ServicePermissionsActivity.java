/*
 * Asks for write access to external storage each time it resumes and relays permission and
 * activity results to a MultiRoleHandler built for this activity.
 */
package com.ixvinix.overlay.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import app.overlay.callbacks.OverlayRunnable;
import app.handler.MultiRoleHandler;

public final class ServicePermissionsActivity extends Activity {
    public final MultiRoleHandler permissionHelper;

    static {
        int value = 0;
        DEFAULT_VALUE = value;
    }

    public ServicePermissionsActivity() {
        permissionHelper = new MultiRoleHandler(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.handleActivityResult(requestCode);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The activity's own handling runs only when the helper returns false for the result.
        if (!permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MultiRoleHandler handler = permissionHelper;
        // Request code 11118 identifies this request; when requestPermission returns false, an
        // OverlayRunnable for this activity is stored as the helper's tertiary callback.
        if (!handler.requestPermission(11118, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            handler.tertiary = new OverlayRunnable(this, 15);
        }
    }

    public final static int DEFAULT_VALUE;
}
