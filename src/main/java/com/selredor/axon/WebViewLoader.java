/*
 * Loads content into a RustWebView when it runs, as a URL or as inline HTML depending on kind.
 */
package com.selredor.axon;

import checks.NullChecks;

public final class WebViewLoader implements Runnable {
    public final int kind;
    public final RustWebView webView;
    public final String content;

    public WebViewLoader(int kind, RustWebView webView, String content) {
        this.kind = kind;
        this.webView = webView;
        this.content = content;
    }

    @Override
    public final void run() {
        // Kind 0 treats content as a URL; any other kind treats it as an HTML document.
        switch (kind) {
            case 0: {
                NullChecks.checkParameter("this$0", webView);
                NullChecks.checkParameter("$url", content);
                webView.loadUrl(content);
                return;
            }
            default: {
                NullChecks.checkParameter("this$0", webView);
                NullChecks.checkParameter("$html", content);
                // With a null encoding, the data is not read as base64, so the HTML must already
                // be URL-safe text.
                webView.loadData(content, "text/html", null);
                return;
            }
        }
    }
}
