package app.ads.settings;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.kr0;
import com.google.android.gms.internal.ads.tk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import ads.AdFormat;
import ads.InitializationStatus;
import adsconfig.RequestSettings;
import callback.ResponseCallbackStub;
import logging.Logger2;

/**
 * Process-wide holder for the settings service proxy. Obtain it through getInstance.
 */
public final class MobileAdsSettingManager
{
    public static MobileAdsSettingManager instance;
    public final Object managerLock = new Object();
    public boolean isInitialized = false;
    public boolean isInitializing = false;
    public AdsSettingsService manager;
    public RequestSettings requestConfiguration;
    public final Object stateLock = new Object();
    public InitializationStatus initStatus;
    public final ArrayList listeners;

    static
    {
        new HashSet<>(Arrays.asList(new AdFormat[]{AdFormat.APP_OPEN_AD, AdFormat.INTERSTITIAL, AdFormat.REWARDED}));
    }

    public MobileAdsSettingManager()
    {
        final ArrayList<Object> emptyList = new ArrayList<Object>();
        initStatus = new InitializationStatus(emptyList);
        listeners = new ArrayList();

    }

    /**
     * The lock on the class means concurrent first calls create only one instance.
     */
    public static MobileAdsSettingManager getInstance()
    {
        synchronized (MobileAdsSettingManager.class)
        {
            if (instance == null)
            {
                instance = new MobileAdsSettingManager();
            }
            return instance;
        }
    }

    /**
     * Precondition: ensureManager must have run first, because manager is null until then.
     */
    public final void initializeInternal(Context context)
    {
        try
        {
            // the service methods do not declare RemoteException; this keeps the handler below legal
            if (false)
            {
                throw (RemoteException) null;
            }
            if (tk.b == null)
            {
                tk.b = new tk(0);
            }
            // Only the caller that flips the flag from false to true starts the thread, so
            // repeated initialize calls on the same tk start it once.
            if (tk.b.a.compareAndSet(false, true))
            {
                new Thread(new kr0(8, context, null)).start();
            }
            manager.initialize();
            // This runs after manager.initialize(). It passes a null id and a callback built with
            // null.
            manager.initializeWithListener(null, new ResponseCallbackStub(null));
        }
        catch (RemoteException e)
        {
            // Only RemoteException is caught here. Any other exception propagates to the caller.
            Logger2.log("MobileAdsSettingManager initialization failed", e);
            return;
        }
    }

    /**
     * Creates the proxy to the remote settings service on first use.
     */
    public final void ensureManager(Context context)
    {
        // Once manager is set, later calls reuse it and ignore the context passed in.
        if (manager == null)
        {
            // ClientGlobals.instance must already be set, or this line throws.
            VersionInfoParcel info = ClientGlobals.instance.versionInfo;
            ServiceFactory factory = new ServiceFactory(context, info);
            manager = (AdsSettingsService)factory.create(context, false);
        }
    }
}
