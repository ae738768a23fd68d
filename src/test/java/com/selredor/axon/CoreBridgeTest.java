/*
 * Robolectric tests that launch MainActivity, take its RustWebView and the RustWebViewClient
 * installed on it, and check the link between page and core. Messages posted through the "ipc"
 * JavaScript interface show up in system properties together with the address of the page that
 * sent them. Load and eval calls made from the core side reach the WebView, and script results
 * come back with their id. A main-frame connection failure makes the client load the same address
 * again one time.
 */
package com.selredor.axon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CoreBridgeTest {
    /**
     * JUnit makes a new test-class instance for each test method, so these initializers build a
     * fresh activity, WebView and shadow for every test.
     */
    private final RustWebView webView = (RustWebView) Robolectric
            .buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get().webView;
    private final ShadowWebView shadow = shadowOf(webView);
    private final RustWebViewClient client = (RustWebViewClient) shadow.getWebViewClient();

    @Test
    public void pageMessageReachesTheCoreWithTheCurrentAddress() {
        // The address given to onPageStarted is the one the ipc bridge later reports, so it must
        // be set before any message is posted.
        client.onPageStarted(webView, "https://tauri.localhost/quiz", null);
        Ipc ipc = (Ipc) shadow.getJavascriptInterface("ipc");
        ipc.postMessage("m");
        assertEquals("https://tauri.localhost/quiz", System.getProperty("selredor.ipc.url"));
        assertEquals("m", System.getProperty("selredor.ipc.message"));
        // A null message is dropped: the property still holds "m" from the previous post.
        ipc.postMessage(null);
        assertEquals("m", System.getProperty("selredor.ipc.message"));
    }

    @Test
    public void coreLoadsPagesAndGetsScriptResultsBack() {
        webView.loadUrlMainThread("https://tauri.localhost/next");
        // The MainThread load calls post their work to the main looper, so nothing is loaded until
        // the looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("https://tauri.localhost/next", shadow.getLastLoadedUrl());
        webView.loadHTMLMainThread("<p>hi</p>");
        ShadowLooper.idleMainLooper();
        assertEquals("<p>hi</p>", shadow.getLastLoadData().data);

        // No idle is needed here, because the shadow already records the script. The test then
        // fires the callback by hand with "2", and the result is stored next to the id 7, which
        // comes back as the string "7".
        webView.evalScript(7, "1 + 1");
        assertEquals("1 + 1", shadow.getLastEvaluatedJavascript());
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        assertEquals("7", System.getProperty("selredor.eval.id"));
        assertEquals("2", System.getProperty("selredor.eval.result"));
    }

    /**
     * Builds a minimal request and error and reports them to the client, then idles the main
     * looper so that any reload the client posts has run before the caller asserts.
     */
    private void fail(String url, boolean mainFrame, int code) {
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        client.onReceivedError(webView, request, new WebResourceError() {
            @Override public int getErrorCode() { return code; }
            @Override public CharSequence getDescription() { return "failed"; }
        });
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mainFrameConnectionFailureIsLoadedAgainOnce() {
        webView.loadUrl("about:blank");
        // A failed subresource (not main frame) and a main-frame timeout both leave the last load
        // at about:blank; only ERROR_CONNECT on the main frame reloads.
        fail("https://tauri.localhost/img.png", false, WebViewClient.ERROR_CONNECT);
        fail("https://tauri.localhost/a", true, WebViewClient.ERROR_TIMEOUT);
        assertEquals("about:blank", shadow.getLastLoadedUrl());
        fail("https://tauri.localhost/a", true, WebViewClient.ERROR_CONNECT);
        assertEquals("https://tauri.localhost/a", shadow.getLastLoadedUrl());
        // After one reload of /a, a second connection failure for /a is not retried, even after
        // another page was loaded in between.
        webView.loadUrl("about:blank");
        fail("https://tauri.localhost/a", true, WebViewClient.ERROR_CONNECT);
        assertEquals("about:blank", shadow.getLastLoadedUrl());
    }
}
