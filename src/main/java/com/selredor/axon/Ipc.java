/*
 * Exposes postMessage to JavaScript in a WebView and forwards each non-null message, together with
 * the web view client's current URL, to a native method. That method lives in the selredor_lib
 * library, which is loaded when the class initializes.
 */
package com.selredor.axon;

import android.webkit.JavascriptInterface;

import checks.NullChecks;

public final class Ipc {
    public final RustWebViewClient webViewClient;

    static {
        System.loadLibrary("selredor_lib");
    }

    public Ipc(RustWebViewClient webViewClient) {
        NullChecks.checkParameter("webViewClient", webViewClient);
        this.webViewClient = webViewClient;
    }

    @JavascriptInterface
    public final void postMessage(String message) {
        // Null messages are dropped before they reach native code.
        if (message != null) {
            ipc(this.webViewClient.currentUrl, message);
        }
    }

    private final native void ipc(String url, String message);

    public static final class Companion {
    }
}
