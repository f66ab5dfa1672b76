package configfetch;

import android.util.Log;

import com.google.firebase.installations.FirebaseInstallationsApi;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.Executor;

import app.config.ConfigResult;

/**
 * Stand-in for Firebase Remote Config's realtime HTTP client, written from its callers
 * (ViewUpdateTask, MultiActionHandler). There is no config server here: it never reports ready,
 * so nothing connects, and the retry bookkeeping only records state.
 */
public final class ConfigHttpClient {
    /** The active config, read when the client is ready. */
    public static final class Store {
        private ConfigResult current = new ConfigResult(new JSONObject(), new JSONObject(), new Date(0L));

        public ConfigResult get() {
            return current;
        }
    }

    /** Reads the stream of a connection; nothing is ever streamed here. */
    public static final class Listener {
        public void listen() {
        }
    }

    public boolean connectionRunning;
    public int retriesRemaining = 8;
    public final FetchStatusStore metadata;
    public final Object clock = new Object();
    public final Store configStore = new Store();
    public final Object helper = new Object();
    public final FirebaseInstallationsApi installations;
    public final Executor executor;
    private Date backoffUntil;

    public ConfigHttpClient(FetchStatusStore metadata, FirebaseInstallationsApi installations, Executor executor) {
        this.metadata = metadata;
        this.installations = installations;
        this.executor = executor;
    }

    public boolean isReady() {
        return false;
    }

    public void fetch() {
    }

    public Listener createListener(HttpURLConnection connection) {
        return new Listener();
    }

    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** The codes Remote Config retries: timeouts, throttling and server errors. */
    public static boolean isRetryable(int code) {
        return code == 408 || code == 429 || code == 502 || code == 503 || code == 504;
    }

    public synchronized void updateBackoff(Date now) {
        retriesRemaining = Math.max(0, retriesRemaining - 1);
        backoffUntil = now;
    }

    public void scheduleRetry() {
    }

    /** The server's error text, as the connection's error stream holds it. */
    public static String readError(InputStream errorStream) {
        if (errorStream == null) {
            return "Unable to connect to the server.";
        }
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                text.append(line);
            }
        } catch (IOException e) {
            return "Unable to connect to the server.";
        }
        return text.toString();
    }

    public void reportError() {
        Log.w("RemoteConfig", "Realtime connection failed");
    }
}
