/*
 * Runs one of two WebView actions on the view's thread, chosen by kind: it sets the token in the
 * page and signals it, or it navigates to a URL.
 */
package com.selredor.axon;

import checks.NullChecks;

import android.webkit.WebView;

public final class WebViewTask implements Runnable {
    public final int kind;
    public final WebView webView;
    public final String payload;

    public WebViewTask(WebView webView, String payload, int kind) {
        this.kind = kind;
        this.webView = webView;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The payload must already be a quoted JavaScript string literal, because it is
            // inserted unquoted both as a global value and as the event's detail.token.
            case 0:
                NullChecks.checkParameter("$webView", webView);
                java.lang.String token = payload;
                webView.evaluateJavascript("window.__ANDROID_FCM_TOKEN__ = " + token + "; window.dispatchEvent(new CustomEvent('android-fcm-token', { detail: { token: " + token + " } }));", null);
                return;
            default:
                // Only the payload is checked in this branch; it is used as the URL to load.
                NullChecks.checkParameter("$it", payload);
                webView.loadUrl(payload);
                return;
        }
    }
}
