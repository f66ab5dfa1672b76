package adsignals;

/** Stand-in for the ads SDK's cache write request, written from SerialTask 18: where and under which key. */
public final class DiskCacheEntry {
    public final DiskCachingManager manager;
    public final String key;

    public DiskCacheEntry(DiskCachingManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }
}
