package com.selredor.axon;

import checks.NullChecks;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Kind 0 injects the payload into page script; any other kind loads the payload as a URL.
 */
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
            case 0:
                // static field reads keep the owning classes initialized
                WeakReference weakReference = MainActivity.instanceRef;
                NullChecks.checkParameter("$webView", webView);
                // The payload is spliced raw into script, so kind 0 callers must pass an already
                // JSON-quoted string such as JSONObject.quote output.
                java.lang.String token = payload;
                webView.evaluateJavascript("window.__ANDROID_FCM_TOKEN__ = " + token + "; window.dispatchEvent(new CustomEvent('android-fcm-token', { detail: { token: " + token + " } }));", null);
                return;
            default:
                int clinitMarker = RustWebViewClient.clinitMarker;
                NullChecks.checkParameter("$it", payload);
                webView.loadUrl(payload);
                return;
        }
    }
}
