/*
 * Records each page's start address, and retries a main-frame connection failure only once for the
 * client's whole life.
 */
package com.selredor.axon;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows the page's address, and loads a main-frame request that failed to connect once more.
 */
public final class RustWebViewClient extends WebViewClient {
    /**
     * Volatile because it may be read on a thread other than the one the WebView calls back on.
     */
    public volatile String currentUrl;

    /**
     * Set once and never cleared, so a second connection failure, even on a later page, is not
     * retried.
     */
    private boolean retried;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        currentUrl = url;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && error.getErrorCode() == ERROR_CONNECT && !retried) {
            retried = true;
            view.post(new WebViewTask(view, request.getUrl().toString(), 1));
        }
    }
}
