package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's paid-event listener (shrunk name lj), named by AdsSettingsService.
 */
public interface lj {
}
