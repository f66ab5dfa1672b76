package ads;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus, written from MobileAdsSettingManager: the
 * adapter states (none here).
 */
public final class InitializationStatus {
    public final List adapterStates;

    public InitializationStatus(List adapterStates) {
        this.adapterStates = adapterStates;
    }
}
