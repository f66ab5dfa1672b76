package webview;

/** Stand-in for the ads SDK's full-screen view handler, written from BackgroundTask (kind 16). */
public interface CustomViewHandler {
    void onHideCustomView();
}
