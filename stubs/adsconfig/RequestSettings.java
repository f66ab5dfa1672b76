package adsconfig;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads' RequestConfiguration, written from SplashStartupTask: the test
 * device ids.
 */
public final class RequestSettings {
    public final List<String> testDeviceIds;

    public RequestSettings(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
