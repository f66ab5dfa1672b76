package app.model.item;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import adcallbacks.AdDisplayCallback;
import app.click.AppsTabFragment;
import app.model.AppItem;

/**
 * One class in several roles, as the shrinker merged them; kind picks the role. 0: the icon-pack
 * scan of IconPackFragment (the activity and the packs found, keyed by package); 1: the rewarded-ad
 * listener of an apps-tab item (the item and its fragment); 2: the controller of the session that
 * the player controls drive (session.ControlsCallback); 9: one entry of a "Name{a, b}" text
 * (AppSetIdProvider), chained through next.
 */
public final class AdRewardTask extends AdDisplayCallback {
    public final int kind;
    public Object activity;
    public Object iconPacks;
    public final Object item;
    public final Object fragment;
    public Object next;
    public Object value;
    // Media role: the controller of the session the player controls drive.
    public MediaControllerCompat controller;

    public AdRewardTask(int kind, boolean unused) {
        this.kind = kind;
        this.item = null;
        this.fragment = null;
    }

    public AdRewardTask(int kind, Object item, Object fragment) {
        this.kind = kind;
        this.item = item;
        this.fragment = fragment;
    }

    /** Kind 1: the rewarded ad closed and is used up; once its reward is earned, the item launches. */
    @Override
    public void onDismissed() {
        AdManager.rewardedAd = null;
        if (AdManager.profileAdLoaded) {
            ((AppsTabFragment) fragment).onAppClicked((AppItem) item);
        }
    }

    public Controls getMediaController() {
        return new Controls(controller.getTransportControls());
    }

    public PlaybackStateCompat getPlaybackState() {
        return controller == null ? null : controller.getPlaybackState();
    }

    /** The transport controls of the controller, as the player controls call them. */
    public static final class Controls {
        public final MediaControllerCompat.TransportControls transportControls;

        Controls(MediaControllerCompat.TransportControls transportControls) {
            this.transportControls = transportControls;
        }
    }
}
