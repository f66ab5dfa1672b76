package app.ads.settings;

import com.google.android.gms.internal.ads.lj;

// The ads SDK's native-ad loader as ViewUpdateTask 24 reads it: its listener, if set.
public final class NativeAdHolder {
    public lj listener;
}
