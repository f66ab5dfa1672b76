package overlay.tasks;

import app.analytics.AppLogger;

import weather.WeatherManager;

import java.util.TimerTask;

/**
 * Timer job that asks WeatherManager to check whether the weather needs refreshing.
 */
public final class WeatherUpdateTask extends TimerTask {

    @Override
    public final void run() {
        AppLogger logger = AppLogger.INSTANCE;
        logger.info("OverlayService", "1 Hour interval - checking if weather requires update");
        WeatherManager.instance.checkForUpdate();

    }

}
