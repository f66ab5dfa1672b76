package app.ads.settings;

import android.os.RemoteException;

// The ads SDK's remote ad-load callback (ViewUpdateTask 22, 23): told that a load failed.
public interface AdCallback {
    void notifyFailedToLoad(int errorCode) throws RemoteException;
}
