package com.google.android.gms.ads.internal.client;

/**
 * Stand-in for the ads SDK's video options parcel (zzfv), named by AdsSettingsService.
 */
public final class zzfv {
}
