package configfetch;

import android.content.SharedPreferences;

import java.util.Date;

/**
 * Stand-in for Firebase Remote Config's fetch-status metadata, written from its caller
 * MultiActionHandler: the status is kept in the given SharedPreferences under lock.
 */
public final class FetchStatusStore {
    public static final Date INITIAL_BACKOFF = new Date(-1L);

    public final Object lock = new Object();
    public final SharedPreferences preferences;

    public FetchStatusStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setBackoff(int retries, Date until) {
        synchronized (lock) {
            preferences.edit().putInt("num_failed_realtime_streams", retries)
                    .putLong("realtime_backoff_end_time_in_millis", until.getTime()).apply();
        }
    }
}
