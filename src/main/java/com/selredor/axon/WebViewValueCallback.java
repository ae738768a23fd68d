/*
 * Adapts a WebView script result to RustWebView's static handler, along with the mode and view
 * fixed at construction.
 */
package com.selredor.axon;

import android.webkit.ValueCallback;

public final class WebViewValueCallback implements ValueCallback {
    public final RustWebView webView;
    public final int mode;

    public WebViewValueCallback(RustWebView webView, int mode) {
        this.webView = webView;
        this.mode = mode;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // The cast assumes the callback delivers strings; any other value throws
        // ClassCastException.
        String value = (String) obj;
        RustWebView.handleCallbackValue(this.mode, this.webView, value);
    }
}
