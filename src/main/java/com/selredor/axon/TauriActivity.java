/*
 * Builds the app's single screen. The web view gets both clients and an ipc bridge, becomes the
 * content view, and lets subclasses add to it; then it loads the page address from resources.
 */
package com.selredor.axon;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

/**
 * Creates the web view with its clients and the page's ipc object, shows it, and loads the page.
 */
public abstract class TauriActivity extends ComponentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RustWebViewClient webViewClient = new RustWebViewClient();
        RustWebView webView = new RustWebView(this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new RustWebChromeClient(this));
        // Added before the first load, so the page sees ipc from its start; Ipc is handed the same
        // client that tracks currentUrl.
        webView.addJavascriptInterface(new Ipc(webViewClient), "ipc");
        setContentView(webView);
        onWebViewCreated(webView);
        webView.loadUrl(getString(R.string.page_url));
    }

    /**
     * Called once the web view exists, before the page loads.
     */
    public void onWebViewCreated(RustWebView webView) {
    }
}
