package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's reward listener binder (shrunk name zk), named by
 * AdsSettingsService.
 */
public interface zk {
}
