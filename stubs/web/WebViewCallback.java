package web;

import webview.CustomViewHandler;

/**
 * Stand-in for the ads SDK's web view callback, written from BackgroundTask (kind 16): its client
 * may hold a full-screen custom view handler.
 */
public final class WebViewCallback {
    public final Client client = new Client();

    public static final class Client {
        public CustomViewHandler customViewHandler;
    }
}
