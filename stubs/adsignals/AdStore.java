package adsignals;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ads SDK's signal store, written from SerialTask 18: a preferences file that is
 * opened on first use and written under lock.
 */
public final class AdStore {
    public final Object lock = new Object();
    public SharedPreferences.Editor editor;
    private final Context context;

    public AdStore(Context context) {
        this.context = context;
    }

    public void open() {
        synchronized (lock) {
            if (editor == null) {
                editor = context.getSharedPreferences("ads_signal_cache", 0).edit();
            }
        }
    }
}
