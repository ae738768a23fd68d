/*
 * Main activity hosting a WebView. It sets up secure, edge-to-edge window chrome, requests older
 * storage permissions, and keeps a push-messaging token and a pending page route. It also exposes
 * three JavaScript bridges for token handling, sharing and fullscreen control. Token and route
 * values are posted to the WebView when it already exists; values found earlier are posted again
 * from onWebViewCreated. Both the launch intent and new intents go through handleIntent, and the
 * fullscreen flag set from the page is applied again whenever the window regains focus.
 */
package com.selredor.axon;

import activityhelpers.PermissionRequests;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.activity.DarkModeDetector;
import androidx.activity.EdgeToEdge;
import androidx.activity.EdgeToEdgeApi26;
import androidx.activity.EdgeToEdgeApi28;
import androidx.activity.EdgeToEdgeApi29;
import androidx.activity.EdgeToEdgeApi30;
import androidx.activity.EdgeToEdgeBase;
import androidx.activity.SystemBarStyle;

import checks.NullChecks;

import com.google.firebase.messaging.FirebaseMessaging;

import contexthelpers.PermissionStatus;

import display.CutoutModes;

import executors.UiExecutor;

import functions.OneArgFunction;

import insets.InsetsControllerApi26;
import insets.InsetsControllerApi30;
import insets.InsetsControllerApi35;
import insets.InsetsControllerLegacy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

import runnables.DeferredAction;

import strings.StringHelper;
import strings.StringMatch;

import support.CompatBase;
import support.SystemBarsSetup;

import tasks.AsyncResult;
import tasks.AsyncResultImpl;
import tasks.ResultExecutors;
import tasks.SuccessListenerEntry;

import views.ViewWrapper;

public final class MainActivity extends TauriActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
     * newer instance's reference survives the destruction of an older one.
     */
    public static WeakReference instanceRef;

    /**
     * JavaScript bridge methods run on a thread other than the UI thread, so these fields are
     * volatile to keep reads and writes visible across threads.
     */
    public volatile boolean fullscreen;
    /**
     * Route waiting for the page: getPendingRoute hands it out once and clears it, and
     * handleIntent replaces it.
     */
    public volatile String pendingRoute;
    /**
     * The token loaded from the store, or null once the bridge clears it or when none is stored.
     */
    public volatile String token;
    /**
     * Null until onWebViewCreated, so every post to the page checks it first.
     */
    public WebView webView;

    public static final class Companion {
    }

    public final class AndroidFcmBridge {

        @JavascriptInterface
        public final void clearToken() {
            FcmTokenStore fcmTokenStore = FcmTokenStore.INSTANCE;
            // Clearing the field and the store while holding the store's own monitor keeps the
            // synchronized store methods from running in between the two steps.
            synchronized (fcmTokenStore) {
                token = null;
                fcmTokenStore.clear(MainActivity.this);
            }
            // Local state is cleared before Firebase deletion starts; a deletion failure only
            // reaches an FcmErrorBridge listener on the main executor.
            AsyncResult pendingDelete = FirebaseMessaging.getInstance().deleteToken();
            FcmErrorBridge failureListener = new FcmErrorBridge();
            AsyncResultImpl deleteTask = (AsyncResultImpl) pendingDelete;
            deleteTask.getClass();
            deleteTask.addFailureListener(ResultExecutors.MAIN, failureListener);
        }

        @JavascriptInterface
        public final void enableToken() {
            // Re-enables saving after clearToken; it does not fetch a token, which refreshToken
            // does.
            FcmTokenStore.INSTANCE.enable(MainActivity.this);
        }

        @JavascriptInterface
        public final String getPendingRoute() {
            // Read-then-clear returns the route once; later calls return null until handleIntent
            // stores a new route.
            String route = pendingRoute;
            pendingRoute = null;
            return route;
        }

        @JavascriptInterface
        public final String getToken() {
            return token;
        }

        @JavascriptInterface
        public final void refreshToken() {
            // Asks Firebase for the current token, adds a BridgeCallback success listener bound to
            // the main executor, then calls flushListeners on the task, the same sequence onCreate
            // uses.
            AsyncResult pendingToken = FirebaseMessaging.getInstance().getToken();
            BridgeCallback tokenCallback = new BridgeCallback(2, MainActivity.this);
            AsyncResultImpl tokenTask = (AsyncResultImpl) pendingToken;
            tokenTask.getClass();
            UiExecutor executor = ResultExecutors.MAIN;
            SuccessListenerEntry listenerEntry = new SuccessListenerEntry(executor, tokenCallback);
            tokenTask.listeners.add(listenerEntry);
            tokenTask.flushListeners();
        }

        /**
         * Public pass-through to the private logger, which rejects a null error and then writes a
         * warning with the StudentMainActivity tag.
         */
        public static void logDeleteFailure(Exception error) {
            logFailure(error);
        }

        /**
         * Logs a failure to delete the token during logout.
         *
         * @param error the exception that occurred.
         */
        private static void logFailure(Exception error) {
            NullChecks.checkParameter("error", error);
            Log.w("StudentMainActivity", "Failed to delete Firebase token during logout.", error);
        }
    }

    public final class AndroidFullscreenBridge {
        @JavascriptInterface
        public final boolean isFullscreen() {
            return MainActivity.this.fullscreen;
        }

        @JavascriptInterface
        public final boolean setFullscreen(boolean enable) {
            // Returns false without touching state when there is no window. Otherwise the flag is
            // recorded at once, so isFullscreen reflects it before the queued FullscreenUpdater
            // runs on the UI thread.
            Window window = MainActivity.this.getWindow();
            if (window == null) {
                return false;
            }
            MainActivity.this.fullscreen = enable;
            final MainActivity mainActivity = MainActivity.this;
            mainActivity.runOnUiThread(new FullscreenUpdater(mainActivity, enable));
            return true;
        }
    }

    public final class AndroidShareBridge {
        @JavascriptInterface
        public final boolean shareText(String text, String chooserTitle) {
            NullChecks.checkParameter("text", text);
            NullChecks.checkParameter("chooserTitle", chooserTitle);
            // Both strings are trimmed and passed through StringHelper.take, with 12000 for the
            // text and 120 for the title; text that ends up empty returns false and nothing is
            // shared.
            String trimmedText = StringHelper.take(12000, StringHelper.trim(text).toString());
            if (trimmedText.length() == 0) {
                return false;
            }
            String trimmedTitle = StringHelper.take(120, StringHelper.trim(chooserTitle).toString());
            if (trimmedTitle.length() == 0) {
                trimmedTitle = "Share question";
            }
            final MainActivity mainActivity = MainActivity.this;
            // The share runs later on the UI thread through DeferredAction, so true only means the
            // share was queued.
            mainActivity.runOnUiThread(new DeferredAction(mainActivity, trimmedTitle, trimmedText, 3));
            return true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure
            // displays, and it is set before anything is drawn.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        OneArgFunction darkModeCheck = DarkModeDetector.DEFAULT;
        // The status bar is transparent in both themes, while the navigation bar uses the default
        // light and dark scrims; the dark-mode check decides which of each pair applies.
        SystemBarStyle statusBarStyle = new SystemBarStyle(Color.TRANSPARENT, Color.TRANSPARENT, darkModeCheck);
        SystemBarStyle navigationBarStyle = new SystemBarStyle(EdgeToEdge.DEFAULT_LIGHT_SCRIM, EdgeToEdge.DEFAULT_DARK_SCRIM, darkModeCheck);
        View decorView = getWindow().getDecorView();
        NullChecks.checkExpression("window.decorView", decorView);
        Resources resources = decorView.getResources();
        NullChecks.checkExpression("view.resources", resources);
        // Dark mode is read from the decor view's resources, once for each bar.
        boolean statusBarDark = ((Boolean) darkModeCheck.invoke(resources)).booleanValue();
        Resources resources2 = decorView.getResources();
        NullChecks.checkExpression("view.resources", resources2);
        boolean navigationBarDark = ((Boolean) darkModeCheck.invoke(resources2)).booleanValue();
        int sdk = Build.VERSION.SDK_INT;
        // Chooses the bar setup by API level, highest first: 30 and up, 29, 28, 26, then the base
        // one. For example, SDK 29 gets EdgeToEdgeApi29 and SDK 27 gets EdgeToEdgeApi26.
        SystemBarsSetup barsSetup = sdk >= 30 ? new EdgeToEdgeApi30() : sdk >= 29 ? new EdgeToEdgeApi29() : sdk >= 28 ? new EdgeToEdgeApi28() : sdk >= 26 ? new EdgeToEdgeApi26() : new EdgeToEdgeBase();
        Window window2 = getWindow();
        NullChecks.checkExpression("window", window2);
        barsSetup.setUp(statusBarStyle, navigationBarStyle, window2, decorView, statusBarDark, navigationBarDark);
        Window window3 = getWindow();
        NullChecks.checkExpression("window", window3);
        barsSetup.adjustCutout(window3);
        // Bars and cutout are configured before super.onCreate runs.
        super.onCreate(savedInstanceState);
        instanceRef = new WeakReference(this);
        StudentNotificationHelper.INSTANCE.ensureDefaultChannel(this);
        ArrayList arrayList = new ArrayList();
        // Only permissions not yet granted are collected: READ up to API 32 and WRITE up to API
        // 28. On SDK 30 only READ can be added, on SDK 27 both can, and on SDK 33 neither, so no
        // request is made.
        if (sdk <= 32 && PermissionStatus.check(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            arrayList.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (sdk <= 28 && PermissionStatus.check(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (!arrayList.isEmpty()) {
            PermissionRequests.request(this, (String[]) arrayList.toArray(new String[0]), 4102);
        }
        FcmTokenStore fcmTokenStore = FcmTokenStore.INSTANCE;
        // If the WebView already exists, the stored token is posted to it now; otherwise
        // onWebViewCreated posts it later.
        token = fcmTokenStore.load(this);
        String storedToken = token;
        if (storedToken != null) {
            Log.i("StudentMainActivity", "Loaded stored Firebase token ending " + StringHelper.ending(storedToken) + '.');
            final WebView webView = this.webView;
            if (webView != null) {
                final String quotedToken = JSONObject.quote(storedToken);
                webView.post(new WebViewTask(webView, quotedToken, 0));
            }
        }
        // A fresh token is requested on every creation, using the same listener sequence as
        // refreshToken.
        AsyncResult pendingToken = FirebaseMessaging.getInstance().getToken();
        BridgeCallback tokenCallback = new BridgeCallback(2, this);
        AsyncResultImpl tokenTask = (AsyncResultImpl) pendingToken;
        tokenTask.getClass();
        UiExecutor executor = ResultExecutors.MAIN;
        SuccessListenerEntry listenerEntry = new SuccessListenerEntry(executor, tokenCallback);
        tokenTask.listeners.add(listenerEntry);
        tokenTask.flushListeners();
        // The launch intent is handled last, after the token work.
        handleIntent(getIntent());
    }

    @Override
    public final void onDestroy() {
        WeakReference weakReference = instanceRef;
        if ((weakReference != null ? (MainActivity) weakReference.get() : null) == this) {
            instanceRef = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        NullChecks.checkParameter("intent", intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, which is then handled the same
        // way as the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is applied again each time the window regains focus while the flag is on;
        // losing focus, or having the flag off, changes nothing.
        if (hasFocus && this.fullscreen) {
            applyFullscreen(true);
        }
    }

    @Override
    public final void onWebViewCreated(RustWebView webView) {
        NullChecks.checkParameter("webView", webView);
        this.webView = webView;
        // The bridges are added before any value is posted, and then the token and route found
        // earlier are posted. pendingRoute is not cleared here, so getPendingRoute can still
        // return it.
        webView.addJavascriptInterface(new AndroidFcmBridge(), "AndroidFcmBridge");
        webView.addJavascriptInterface(new AndroidShareBridge(), "AndroidShareBridge");
        webView.addJavascriptInterface(new AndroidFullscreenBridge(), "AndroidFullscreenBridge");
        String currentToken = token;
        if (currentToken != null) {
            final WebView webView2 = this.webView;
            if (webView2 != null) {
                final String quotedToken = JSONObject.quote(currentToken);
                webView2.post(new WebViewTask(webView2, quotedToken, 0));
            }
        }
        final String route = this.pendingRoute;
        if (route != null) {
            final View view = this.webView;
            if (view != null) {
                final String quotedRoute = JSONObject.quote(route);
                view.post(new DeferredAction(view, quotedRoute, this, 2));
            }
        }
    }

    /**
     * Both extras are trimmed, and a course_id counts only if it is all digits. For example, " 42
     * " becomes /pages/courses/42 while "4a" is dropped. When neither extra yields a route, the
     * method returns early and pendingRoute keeps its old value.
     */
    public final void handleIntent(Intent intent) {
        String courseRoute = null;
        String routeExtra;
        String route;
        // A route path must point below /pages/; otherwise it is ignored.
        if (intent == null || (routeExtra = intent.getStringExtra("route_path")) == null
                || (route = StringHelper.trim(routeExtra).toString()) == null
                || !StringMatch.startsWith(route, "/pages/")) {
            route = null;
        }
        if (intent != null) {
            String courseExtra = intent.getStringExtra("course_id");
            if (courseExtra != null) {
                String courseId = StringHelper.trim(courseExtra).toString();
                if (courseId != null) {
                    Pattern pattern = Pattern.compile("^\\d+$");
                    if (!pattern.matcher(courseId).matches()) {
                        courseId = null;
                    }
                    if (courseId != null) {
                        courseRoute = "/pages/courses/".concat(courseId);
                    }
                }
            }
        }
        // An explicit route path wins over a course id.
        if (route == null) {
            if (courseRoute == null) {
                return;
            }
            route = courseRoute;
        }
        // The route is stored as well as posted, so it stays available to getPendingRoute and to
        // onWebViewCreated when the WebView does not exist yet.
        this.pendingRoute = route;
        final View view = this.webView;
        if (view != null) {
            final String quotedRoute = JSONObject.quote(route);
            view.post(new DeferredAction(view, quotedRoute, this, 2));
        }
    }

    /**
     * Picks an insets controller by API level (35, 30, 26, else legacy). Enabling hides the bars
     * with transient behavior and, from API 28, applies the fullscreen cutout mode. Disabling
     * shows the bars and, from API 28, restores the default cutout mode. With no window, nothing
     * changes.
     */
    public final void applyFullscreen(boolean enabled) {
        Window window = getWindow();
        if (window != null) {
            ViewWrapper decorViewWrapper = new ViewWrapper(window.getDecorView());
            int i = Build.VERSION.SDK_INT;
            CompatBase controller = i >= 35 ? new InsetsControllerApi35(window, decorViewWrapper) : i >= 30 ? new InsetsControllerApi30(window, decorViewWrapper) : i >= 26 ? new InsetsControllerApi26(window, decorViewWrapper) : new InsetsControllerLegacy(window, decorViewWrapper);
            if (enabled) {
                controller.hideBars();
                controller.setTransientBehavior();
                if (Build.VERSION.SDK_INT >= 28) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    CutoutModes.applyFullscreenCutout(attributes);
                    // The attributes are written back with setAttributes, because changing the
                    // returned object alone does not reach the window.
                    window.setAttributes(attributes);
                    return;
                }
                return;
            }
            controller.show(519);
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams attributes2 = window.getAttributes();
                CutoutModes.applyDefaultCutout(attributes2);
                window.setAttributes(attributes2);
            }
        }
    }

}
