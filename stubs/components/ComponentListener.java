package components;

import services.ServiceRegistry;

/** Stand-in for Firebase's component registrar callback, written from MultiActionHandler. */
public interface ComponentListener {
    void onReady(ServiceRegistry registry);
}
