package adsignals;

/**
 * Stand-in for the ads SDK's signal disk cache, written from SerialTask 18: it writes into a
 * store unless disabled. encode keeps the text as it is (no encryption here).
 */
public final class DiskCachingManager {
    public final AdStore store;
    public boolean disabled;

    public DiskCachingManager(AdStore store) {
        this.store = store;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public static String encode(String value) {
        return value;
    }
}
