package com.ixvinix.overlay;

import android.content.Intent;

import com.ixvinix.overlay.model.dto.AttachedProfile;

import app.model.AppItem;
import app.model.OverlaySettings;
import app.service.OverlayServiceController;
import repository.OverlayRepository;

/** The profiles a test gives the program, stored through the app's own repositories. */
final class ProfileSupport {

    private ProfileSupport() {
    }

    static AppItem profile(int type, String title, boolean on) {
        AppItem item = new AppItem();
        item.type = type;
        item.title = title;
        item.isOn = on;
        OverlayRepository.insertProfile(item);
        return item;
    }

    /** An enabled trigger that turns the given profile on while it holds, and back off after. */
    static AppItem trigger(int type, String title, AppItem attached) {
        AppItem item = profile(type, title, true);
        item.attachedProfiles.put(attached.id, new AttachedProfile(attached.id, 0, attached.title, true));
        OverlayRepository.update(item);
        return item;
    }

    /** A launcher-shortcut overlay (type 7) in the profile, stored as the overlay editor stores one. */
    static OverlaySettings shortcutOverlay(AppItem profile, Intent shortcut, String label) {
        OverlaySettings overlay = new OverlaySettings(7);
        overlay.profileId = profile.id;
        overlay.width = overlay.height = overlay.widthLand = overlay.heightLand = 160;
        overlay.clickAction = shortcut.toUri(0) + "<<<@>>>" + label;
        OverlayServiceController.insertOverlay(overlay);
        return overlay;
    }
}
