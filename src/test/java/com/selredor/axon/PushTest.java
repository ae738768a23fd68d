/*
 * Robolectric tests of the push-token and notification flow. FcmTokenStore keeps the token and an
 * enabled flag in the "student_push_bridge" shared preferences. MainActivity fetches a token at
 * launch, stores it when storing is enabled and passes it to the page by script. The
 * AndroidFcmBridge interface lets the page read, clear, enable and refresh the token.
 * StudentFirebaseMessagingService stores refreshed tokens and turns incoming pushes into
 * notifications that reopen MainActivity on a route. Token fetches complete through the main
 * looper, so the tests idle it before asserting.
 */
package com.selredor.axon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.gmsclient.MainThreadExecutor;

import tasks.AsyncResultImpl;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FcmTokenStore store = FcmTokenStore.INSTANCE;

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static String lastScript(MainActivity activity) {
        return shadowOf((WebView) activity.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void fetchedTokenIsStoredKeptAndHandedToThePage() {
        MainActivity activity = launch();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.token.length() > 0);
        assertEquals(activity.token, store.load(app));
        assertTrue(lastScript(activity).startsWith("window.__ANDROID_FCM_TOKEN__ = \"" + activity.token + "\";"));
        assertTrue(lastScript(activity).contains("'android-fcm-token'"));
    }

    @Test
    public void storedTokenReachesThePageAndDisabledStorageKeepsNoFetchedToken() {
        // commit writes synchronously, so the seeded token and the disabled flag are in place
        // before launch.
        app.getSharedPreferences("student_push_bridge", 0).edit()
                .putString("fcm_token", " stored ").putBoolean("fcm_enabled", false).commit();
        MainActivity activity = launch();
        ShadowLooper.idleMainLooper();
        // The stored value " stored " is trimmed. Because storing is disabled, the token fetched
        // at launch replaces neither the activity's token nor the stored one.
        assertEquals("stored", activity.token);
        assertEquals("stored", store.load(app));
        assertTrue(lastScript(activity).contains("{ token: \"stored\" }"));
    }

    @Test
    public void failedOrBlankFetchChangesNothing() {
        MainActivity activity = launch();
        ShadowLooper.idleMainLooper();
        String token = activity.token;
        // A failed result and a blank result are built by hand and fed to a BridgeCallback for the
        // activity; neither may replace the token.
        AsyncResultImpl failed = new AsyncResultImpl();
        failed.setException(new IllegalStateException("offline"));
        AsyncResultImpl blank = new AsyncResultImpl();
        blank.setResult("  ");
        new BridgeCallback(2, activity).onComplete(failed);
        new BridgeCallback(2, activity).onComplete(blank);
        assertEquals(token, activity.token);
        assertEquals(token, store.load(app));
    }

    @Test
    public void pageTokenBridgeClearsRefreshesAndEnables() {
        MainActivity activity = launch();
        ShadowLooper.idleMainLooper();
        MainActivity.AndroidFcmBridge bridge = (MainActivity.AndroidFcmBridge)
                shadowOf((WebView) activity.webView).getJavascriptInterface("AndroidFcmBridge");
        String old = bridge.getToken();
        assertEquals(activity.token, old);

        // clearToken removes the token and turns storing off, so the refresh that follows leaves
        // no token.
        bridge.clearToken();
        ShadowLooper.idleMainLooper();
        assertNull(bridge.getToken());
        assertNull(store.load(app));
        bridge.refreshToken();
        ShadowLooper.idleMainLooper();
        assertNull("storing is off after clearToken", bridge.getToken());

        // enableToken must come before refreshToken for the new token to be kept. The refresh
        // completes only when the looper runs, which is why the token is still null right after
        // the call.
        bridge.enableToken();
        bridge.refreshToken();
        assertNull("refreshToken returns before the token arrives", bridge.getToken());
        ShadowLooper.idleMainLooper();
        // The refreshed token differs from the one fetched at launch, is saved, and is sent to the
        // page.
        assertNotEquals(old, bridge.getToken());
        assertEquals(bridge.getToken(), store.load(app));
        assertTrue(lastScript(activity).contains(bridge.getToken()));
    }

    @Test
    public void failedDeleteIsLogged() {
        AsyncResultImpl delete = new AsyncResultImpl();
        // FcmErrorBridge runs as the failure listener on the main executor, so the looper must be
        // idled before its log line appears under "StudentMainActivity".
        delete.addFailureListener(MainThreadExecutor.mainInstance, new FcmErrorBridge());
        delete.setException(new IllegalStateException("offline"));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("StudentMainActivity").stream()
                .anyMatch(log -> log.msg.equals("Failed to delete Firebase token during logout.")));
    }

    @Test
    public void refreshedTokenIsStoredOnlyWhenNotBlankAndSignedIn() {
        StudentFirebaseMessagingService service =
                Robolectric.setupService(StudentFirebaseMessagingService.class);
        // A blank token is never stored. After clear, a token that is not blank is still refused;
        // after enable it is kept.
        service.onNewToken("   ");
        assertNull(store.load(app));
        store.clear(app);
        service.onNewToken("signed-out");
        assertNull(store.load(app));
        store.enable(app);
        service.onNewToken("fresh");
        assertEquals("fresh", store.load(app));
    }

    @Test
    public void pushShowsNotificationThatOpensTheRouteAndTellsTheLivePage() {
        MainActivity activity = launch();
        ShadowLooper.idleMainLooper();
        // The gcm.notification.* extras stand for the notification part of the message, and
        // route_path and course_id are data fields. startCommand delivers the intent to the
        // service.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Quiz").putExtra("gcm.notification.body", "Due today")
                .putExtra("route_path", "/pages/quiz").putExtra("course_id", "42");
        Robolectric.buildService(StudentFirebaseMessagingService.class, push).create().startCommand(0, 1);
        Notification notification = lastNotification();
        assertEquals(StudentNotificationHelper.DEFAULT_CHANNEL_ID, notification.getChannelId());
        assertEquals("Quiz", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Due today", notification.extras.getString(Notification.EXTRA_TEXT));
        // The event to the live page is posted, so it appears only after the looper is idled,
        // while the notification is already there.
        ShadowLooper.idleMainLooper();
        assertEquals("window.dispatchEvent(new CustomEvent('fcm-foreground-notification'));", lastScript(activity));

        // The notification's tap intent targets MainActivity. Handing it to onNewIntent sets the
        // route, and route_path wins over course_id 42.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        activity.onNewIntent(tap);
        assertEquals("/pages/quiz", activity.pendingRoute);
    }

    @Test
    public void pushTitleAndBodyFallBackToDataThenDefaults() {
        StudentFirebaseMessagingService service =
                Robolectric.setupService(StudentFirebaseMessagingService.class);
        // Without notification fields, title and body come from the "title" and "body" data keys;
        // with neither, the fixed defaults are used.
        service.onStartCommand(new Intent().putExtra("title", "T").putExtra("body", "B"), 0, 1);
        assertEquals("T", lastNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("B", lastNotification().extras.getString(Notification.EXTRA_TEXT));
        service.onStartCommand(new Intent(), 0, 2);
        assertEquals("Student", lastNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You have a new notification.", lastNotification().extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Returns the most recently posted notification; with none posted, get(-1) throws.
     */
    private Notification lastNotification() {
        java.util.List<Notification> all =
                shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        return all.get(all.size() - 1);
    }
}
