/*
 * Builds one shared OverlayViewFactory on the first call and returns that cached object on later
 * calls. Holding the INSTANCE lock while checking and creating means concurrent first calls create
 * only one factory.
 */
package app.overlay;

import android.content.Context;

public final class OverlayFactoryProvider {
    public static final OverlayFactoryProvider INSTANCE = new OverlayFactoryProvider();

    public OverlayViewFactory factory = null;

    public static OverlayViewFactory getInstance(Context ctx) {
        synchronized (INSTANCE) {
            if (INSTANCE.factory == null) {
                Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
                INSTANCE.factory = new OverlayViewFactory(appContext, false);
            }
            return INSTANCE.factory;
        }
    }
}
