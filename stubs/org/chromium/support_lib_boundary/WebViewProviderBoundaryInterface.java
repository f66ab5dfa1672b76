package org.chromium.support_lib_boundary;

/** Stand-in for androidx.webkit's boundary to a WebView, written from TypedHolder (a type only). */
public interface WebViewProviderBoundaryInterface {
}
