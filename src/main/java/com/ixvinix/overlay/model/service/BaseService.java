package com.ixvinix.overlay.model.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import service.ServiceBinder;

/**
 * Base of the app's services (overlays, sidebar, monitor). A bound client gets a ServiceBinder
 * that hands it the service, as OverlayServiceConnection expects.
 */
public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }
}
