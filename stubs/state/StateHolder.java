package state;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for play-services' app-set-id store, written from BackgroundTask (kind 15): value is
 * the context.
 */
public final class StateHolder {
    public Object value;

    /** The preferences the app set id is kept in. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }
}
