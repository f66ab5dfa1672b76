package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the ads SDK's remote listener (shrunk name lj), named by AdsSettingsService as the
 * paid-event listener; ViewUpdateTask 24 tells it a native-ad load completed with a list of ads.
 */
public interface lj {
    void n2(List<?> ads) throws RemoteException;
}
