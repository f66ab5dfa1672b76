package app.ads.settings;

import android.content.Context;
import android.os.IBinder;

import com.google.android.gms.ads.internal.client.zzfv;
import com.google.android.gms.internal.ads.lj;
import com.google.android.gms.internal.ads.n60;
import com.google.android.gms.internal.ads.xk;
import com.google.android.gms.internal.ads.zk;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

/**
 * Stand-in for the ads SDK's settings-service factory, written from MobileAdsSettingManager.
 * There is no Play services process to bind, so create returns a local service that keeps the
 * settings it is given and starts nothing.
 */
public final class ServiceFactory {
    public ServiceFactory(Context context, VersionInfoParcel info) {
    }

    public Object create(Context context, boolean unused) {
        return new LocalService();
    }

    static final class LocalService implements AdsSettingsService {
        boolean initialized;
        boolean muted;
        float volume = 1f;

        @Override public IBinder asBinder() { return null; }
        @Override public void initialize() { initialized = true; }
        @Override public void setAppMuted(boolean mute) { muted = mute; }
        @Override public void setAppVolume(float v) { volume = v; }
        @Override public void setVideoOptions(zzfv options) { }
        @Override public float getVolume() { return volume; }
        @Override public boolean isAppMuted() { return muted; }
        /**
         * getVersionString answers an empty string and getAdapterList an empty list here, while
         * the SDK's service reports its version and each adapter's status.
         */
        @Override public String getVersionString() { return ""; }
        /**
         * setAppId, setUserAgent and setVideoOptions keep nothing in this stub.
         */
        @Override public void setAppId(String id) { }
        @Override public void setAdInspectorListener(AdInspectorListener listener) { }
        @Override public void initializeWithListener(String id, ResponseCallback callback) { initialized = true; }
        @Override public void addAdCallback(String id, ResponseCallback callback) { }
        @Override public void setPaidEventListener(lj listener) { }
        @Override public List getAdapterList() { return new ArrayList(); }
        @Override public void refreshSettings() { }
        @Override public void setUserAgent(String userAgent) { }
        @Override public void setUserName(String name) { }
        @Override public void setMuteOnAppStart(boolean mute) { }
        @Override public void setRewardListener(zk res) { }
        @Override public void addInitializationListener(n60 listener) { }
        @Override public void setAdapterCreator(xk creator) { }
    }
}
