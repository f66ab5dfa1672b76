package com.google.android.gms.internal.ads;

import android.content.DialogInterface;

import com.ixvinix.overlay.activity.ProfileOverlaysActivity;

/**
 * The toggle-overlay picker's item listener (OverlayDispatcher, overlay type 16), under the
 * shrinker's name: the picked row (0 Wi-Fi, 1 Bluetooth) becomes the new overlay's inner type.
 */
public final class h2_2 implements DialogInterface.OnClickListener {
    private final ProfileOverlaysActivity activity;
    private final int overlayType;

    public h2_2(ProfileOverlaysActivity activity, int overlayType) {
        this.activity = activity;
        this.overlayType = overlayType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.createOverlayWhenPermitted(overlayType, which);
    }
}
