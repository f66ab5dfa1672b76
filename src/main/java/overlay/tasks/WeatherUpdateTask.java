package overlay.tasks;

import app.analytics.AppLogger;

import forecast.WeatherRefresher;

import java.util.TimerTask;

/**
 * Timer job that asks the WeatherRefresher to check whether the weather needs refreshing.
 */
public final class WeatherUpdateTask extends TimerTask {

    @Override
    public final void run() {
        AppLogger logger = AppLogger.INSTANCE;
        logger.info("OverlayService", "1 Hour interval - checking if weather requires update");
        WeatherRefresher.instance.checkForUpdate();

    }

}
