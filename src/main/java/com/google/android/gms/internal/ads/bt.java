package com.google.android.gms.internal.ads;

import com.ixvinix.overlay.service.OverlayService;

/**
 * The app's profile-state change that OverlayService.postProfileState posts to the main thread (the
 * shrinker put it in this package). State 0 runs or expands the profile, 1 closes it (or, with
 * ignoreClose, only hides it so that it can be restored), 2 toggles between the two.
 */
public final class bt implements Runnable {
	public final OverlayService service;
	public final int profileId;
	public final boolean forceState;
	public final int state;
	public final boolean ignoreClose;

	public bt(OverlayService service, int profileId, boolean forceState, int state, boolean ignoreClose) {
		this.service = service;
		this.profileId = profileId;
		this.forceState = forceState;
		this.state = state;
		this.ignoreClose = ignoreClose;
	}

	@Override
	public final void run() {
		boolean active = service.activeProfileIds.contains(profileId);
		int target = state == 2 ? (active ? 1 : 0) : state;
		if (target == 0) {
			if (!active) {
				service.loadProfileOverlays(profileId, ignoreClose);
			} else if (forceState || service.hiddenProfileIds.contains(profileId)) {
				service.toggleProfileOverlays(profileId, false, true);
			}
		} else if (target == 1 && active) {
			if (ignoreClose) {
				service.toggleProfileOverlays(profileId, true, false);
			} else {
				service.removeProfileOverlays(profileId);
				service.setProfileActive(profileId, false, false);
			}
		}
	}
}
