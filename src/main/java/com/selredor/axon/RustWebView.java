/*
 * A WebView with JavaScript enabled, driven by the native core. Loads are posted to the view's
 * thread, and script results are routed back to native code by id.
 */
package com.selredor.axon;

import android.content.Context;
import android.webkit.WebView;

/**
 * The page's web view, with JavaScript on, and the calls the native core makes on it.
 */
public final class RustWebView extends WebView {
    static {
        // Runs once, when the class is first used, so the native onEval is bound before any script
        // result arrives.
        System.loadLibrary("selredor_lib");
    }

    public RustWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public final void loadUrlMainThread(String url) {
        // post runs the load on the view's thread, so this can be called from another thread.
        post(new WebViewLoader(0, this, url));
    }

    public final void loadHTMLMainThread(String html) {
        post(new WebViewLoader(1, this, html));
    }

    /**
     * The script's result goes back to the core with the same id.
     */
    public final void evalScript(int id, String script) {
        evaluateJavascript(script, new WebViewValueCallback(this, id));
    }

    public static void handleCallbackValue(int mode, RustWebView webView, String value) {
        webView.onEval(mode, value);
    }

    private native void onEval(int id, String result);
}
