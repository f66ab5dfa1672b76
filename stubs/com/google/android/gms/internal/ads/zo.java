package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Stand-in for the ads SDK's remote ad-load listener (shrunk name zo), written from ViewUpdateTask
 * 25: told of a load error code.
 */
public interface zo {
    void r(int errorCode) throws RemoteException;
}
