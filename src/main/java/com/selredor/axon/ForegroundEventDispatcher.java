/*
 * Fires a 'fcm-foreground-notification' window event in the page once it runs on the WebView's
 * thread.
 */
package com.selredor.axon;

import checks.NullChecks;

import android.webkit.WebView;

public final class ForegroundEventDispatcher implements Runnable {
    public final WebView webView;

    public ForegroundEventDispatcher(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        WebView view = this.webView;
        NullChecks.checkParameter("$webView", view);
        // The null callback discards the script's return value.
        view.evaluateJavascript("window.dispatchEvent(new CustomEvent('fcm-foreground-notification'));", null);
    }
}
