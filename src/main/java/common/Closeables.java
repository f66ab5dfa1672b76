package common;

import android.util.Log;

import java.io.Closeable;

// Closes without throwing; a failure is only logged with the given message.
public final class Closeables {
    private Closeables() {
    }

    public static void closeQuietly(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", message, e);
        }
    }
}
