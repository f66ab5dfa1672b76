/*
 * Keeps the app set id's last-used time in a private preferences file, and otherwise formats a
 * named chain of entries as text. Which role an instance plays follows from its constructor: the
 * Context one leaves className null, and the String one enables the text format.
 */
package appset;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.item.AdRewardTask;

// Two roles the shrinker merged: the app set id store (play-services appset; SerialTask kind 20)
// and a "Name{value, ...}" text builder over a chain of entries (Guava's ToStringHelper; kind 0).
public final class AppSetIdProvider {
    /**
     * The preferences file name; getPrefs opens it with mode 0, which keeps it private to the app.
     */
    private static final String STORE = "app_set_id_storage";

    public Object context;
    private final String className;
    /**
     * Sentinel entry: toString starts reading at head.next, so head's own value is never printed;
     * tail starts out pointing at it.
     */
    private final AdRewardTask head = new AdRewardTask(9, false);
    public Object tail = head;

    public AppSetIdProvider(Context context) {
        this.context = context;
        // With className null, toString falls back to Object's default text.
        this.className = null;
    }

    public AppSetIdProvider(String className) {
        this.className = className;
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(STORE, 0);
    }

    public static void updateLastUsedTime(Context context) throws AppSetIdException {
        // commit writes synchronously and returns false when the write fails, which is turned into
        // the checked exception rather than ignored.
        if (!getPrefs(context).edit().putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
            throw new AppSetIdException("Failed to store the app set ID last used time.");
        }
    }

    @Override
    public String toString() {
        if (className == null) {
            return super.toString();
        }
        StringBuilder builder = new StringBuilder(className).append('{');
        String separator = "";
        // Walks the chain until an entry's next is null, with an empty separator before the first
        // value: className "Pair" with values 1 and 2 gives "Pair{1, 2}", and an empty chain gives
        // "Pair{}".
        for (AdRewardTask entry = (AdRewardTask) head.next; entry != null; entry = (AdRewardTask) entry.next) {
            builder.append(separator).append(entry.value);
            separator = ", ";
        }
        return builder.append('}').toString();
    }
}
