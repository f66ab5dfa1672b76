/*
 * Reacts to each change in the set of active media sessions by queueing a DataLoadTask named
 * loadMediaSessionApps on TaskExecutor, built from the helper, the AdSettingsConfig held in the
 * helper's K field and a component name for OverlaysNotificationListener.
 */
package session;

import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import app.ads.settings.AdSettingsConfig;
import app.list.DataLoadTask;

import com.google.android.gms.internal.ads.pp;
import com.ixvinix.overlay.service.OverlaysNotificationListener;

import java.util.List;

import tasks.TaskExecutor;

/**
 * The player controls' listener for active media sessions: each change loads the session apps
 * again, as PlayerControlsView.setupControls does at first.
 */
public final class SessionListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final pp helper;

    public SessionListener(pp helper) {
        this.helper = helper;
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        // The controllers list is not read; every change reloads from the config the helper holds.
        AdSettingsConfig config = (AdSettingsConfig) helper.K;
        ComponentName name = new ComponentName((Context) config.context, OverlaysNotificationListener.class);
        TaskExecutor.execute("loadMediaSessionApps", new DataLoadTask(helper, name, config, 1));
    }
}
