// Stand-in for the Firebase app initialisation OverlaysApp calls at start (Firebase is not
// served); written from its caller. It keeps the application context and contacts nothing.
package startup;

import android.content.Context;

public final class AppInitializer {
    public static Context context;

    public static void init(Context context) {
        AppInitializer.context = context.getApplicationContext();
    }
}
