package callback;

/**
 * Stand-in for the ads SDK's initialization callback binder, named by AdsSettingsService.
 */
public interface ResponseCallback {
}
