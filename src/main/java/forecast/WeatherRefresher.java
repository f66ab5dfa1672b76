package forecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.analytics.AppLogger;
import app.stats.StatsState;
import com.ixvinix.overlay.service.OverlayService;
import q3.OverlayDispatcher;

/**
 * Fetches the weather for the weather overlays (type 3), keeps the last reading and hands it to
 * the service. The service address is the setting prefs_weather_url; the code names none, so
 * while it is unset every refresh fails and the overlays say so.
 */
public final class WeatherRefresher {
    public static final WeatherRefresher instance = new WeatherRefresher();

    public static final String PREFS = "com.ixvinix.overlay_preferences";
    public static final String PREF_WEATHER_URL = "prefs_weather_url";
    // The last reading as "time;celsius;fahrenheit;condition code"
    private static final String PREF_WEATHER = "prefs_weather_last";
    private static final long MAX_AGE = 3600000L;

    public Context owner;
    public OverlayService listener;
    public Handler handler;
    public boolean loading;

    /** The hourly check: a reading younger than an hour is shown again, else a new one fetched. */
    public void checkForUpdate() {
        if (owner == null) return;
        SharedPreferences prefs = owner.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long time = parse(prefs.getString(PREF_WEATHER, null), 0);
        if (System.currentTimeMillis() - time < MAX_AGE) {
            deliver(load(owner), true);
        } else {
            refresh();
        }
    }

    public void refresh() {
        if (owner == null || loading) return;
        loading = true;
        new Thread(this::fetch).start();
    }

    /** The last stored reading, or null when there is none. */
    public static StatsState load(Context context) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREF_WEATHER, null);
        if (stored == null) return null;
        StatsState state = new StatsState();
        state.index = (int) parse(stored, 1);
        state.count = (int) parse(stored, 2);
        state.total = (int) parse(stored, 3);
        return state;
    }

    private void fetch() {
        SharedPreferences prefs = owner.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String address = prefs.getString(PREF_WEATHER_URL, "");
        String body;
        try {
            if (address.isEmpty()) throw new IOException("No weather service address set");
            body = get(address + (address.contains("?") ? "&" : "?") + location() + "units=metric");
        } catch (IOException | RuntimeException e) {
            AppLogger.INSTANCE.info("WeatherRefresher", "Failed receiving Weather! " + e);
            loading = false;
            deliver(null, false);
            return;
        }
        loading = false;
        // The app's response listener parses the answer and hands the reading back to received
        new OverlayDispatcher(3, this, null).onWeatherResponse(body);
    }

    /** A parsed reading: kept for the overlays made later, and shown on those that are up. */
    public void received(StatsState state) {
        if (owner != null) {
            owner.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREF_WEATHER,
                    System.currentTimeMillis() + ";" + state.index + ";" + state.count + ";" + state.total).apply();
        }
        if (listener != null) listener.updateWeatherDetails(state, true);
    }

    private void deliver(StatsState state, boolean success) {
        if (listener == null) return;
        if (handler != null) handler.post(() -> listener.updateWeatherDetails(state, success));
        else listener.updateWeatherDetails(state, success);
    }

    // "lat=..&lon=..&" of the last known position, or nothing when none is known or allowed
    private String location() {
        try {
            LocationManager manager = (LocationManager) owner.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) return "lat=" + location.getLatitude() + "&lon=" + location.getLongitude() + "&";
        } catch (RuntimeException ignored) {
        }
        return "";
    }

    private static String get(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static long parse(String stored, int field) {
        if (stored == null) return 0;
        String[] parts = stored.split(";");
        try {
            return field < parts.length ? Long.parseLong(parts[field]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
