package callback;

/**
 * Stand-in for the ads SDK's empty initialization callback, written from MobileAdsSettingManager.
 */
public final class ResponseCallbackStub implements ResponseCallback {
    public final Object listener;

    public ResponseCallbackStub(Object listener) {
        this.listener = listener;
    }
}
