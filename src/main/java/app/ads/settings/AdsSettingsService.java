/*
 * Declares the settings operations that a binder-capable service provides, because the interface
 * extends IInterface. MobileAdsSettingManager gets an implementation from ServiceFactory.create,
 * then calls initialize and, after it, initializeWithListener. Getters for volume, mute state and
 * version return their values directly, with no callback.
 */
package app.ads.settings;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzfv;
import com.google.android.gms.internal.ads.lj;
import com.google.android.gms.internal.ads.n60;
import com.google.android.gms.internal.ads.xk;
import com.google.android.gms.internal.ads.zk;

import java.util.List;

import callback.ResponseCallback;

public interface AdsSettingsService extends IInterface
{
    void initialize();

    /**
     * Only setAppMuted, addInitializationListener and setAdapterCreator declare RemoteException,
     * so callers must handle it as a checked exception only for these three.
     */
    void setAppMuted(boolean mute) throws RemoteException;

    void setAppVolume(float volume);

    void setVideoOptions(zzfv options);

    float getVolume();

    boolean isAppMuted();

    String getVersionString();

    void setAppId(String id);

    void setAdInspectorListener(AdInspectorListener listener);

    void initializeWithListener(String id, ResponseCallback callback);

    void addAdCallback(String id, ResponseCallback callback);

    void setPaidEventListener(lj listener);

    List getAdapterList();

    void refreshSettings();

    void setUserAgent(String userAgent);

    void setUserName(String name);

    void setMuteOnAppStart(boolean mute);

    void setRewardListener(zk res);

    // The two calls SplashStartupTask makes while it initializes ads.
    void addInitializationListener(n60 listener) throws RemoteException;

    void setAdapterCreator(xk creator) throws RemoteException;

}
