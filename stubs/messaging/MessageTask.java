package messaging;

import android.os.IBinder;
import android.os.Message;

import java.util.Map;

/**
 * Stand-in for play-services' messenger client task, written from BackgroundTask (kind 24): the
 * message whose sender leaves, and the service that keeps its clients by binder.
 */
public final class MessageTask {
    public Message message;
    public Service service;

    public static final class Service {
        public final Map<IBinder, Object> clients = new java.util.HashMap<>();
    }
}
