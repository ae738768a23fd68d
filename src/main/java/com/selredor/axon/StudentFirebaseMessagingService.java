/*
 * Receives push messages and token refreshes. Each message becomes a system notification, with its
 * title and body taken from the notification part, then the data map, then fixed defaults. When a
 * MainActivity is still reachable through its weak reference and has a WebView, the page is also
 * told a notification arrived. Refreshed tokens are saved only while FcmTokenStore reports storing
 * enabled.
 */
package com.selredor.axon;

import checks.NullChecks;
import strings.StringHelper;
import strings.StringMatch;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.ref.Reference;
import java.util.Map;

public final class StudentFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "StudentFcmService";
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        NullChecks.checkParameter("message", message);
        RemoteMessage.Notification notification = message.getNotification();
        // The notification payload wins over the data map's "title" key, which wins over the
        // resource default.
        String title = notification != null ? notification.getTitle() : null;
        if (title == null) {
            title = message.getData().get("title");
            if (title == null) {
                // default notification title from the string resources
                title = getString(2131755036);
            }
        }
        NullChecks.checkNotNull(title);
        RemoteMessage.Notification bodyNotification = message.getNotification();
        // Same lookup order for the body, ending at a fixed English sentence.
        String messageBody = bodyNotification != null ? bodyNotification.getBody() : null;
        if (messageBody == null) {
            messageBody = message.getData().get("body");
            if (messageBody == null) {
                messageBody = "You have a new notification.";
            }
        }
        StudentNotificationHelper studentNotificationHelper = StudentNotificationHelper.INSTANCE;
        Context applicationContext = getApplicationContext();
        NullChecks.checkExpression("getApplicationContext(...)", applicationContext);
        Map<String, String> data = message.getData();
        NullChecks.checkExpression("getData(...)", data);
        // The full data map goes along with the title and body.
        studentNotificationHelper.showPushNotification(applicationContext, title, messageBody, data);
        // The reference is null before any activity has registered, and get() returns null once
        // the activity has been collected; either way the page event is skipped.
        Reference weakReference = MainActivity.instanceRef;
        if (weakReference != null) {
            MainActivity mainActivity = (MainActivity) weakReference.get();
            if (mainActivity != null) {
                WebView webView = mainActivity.webView;
                if (webView != null) {
                    // Posted so the script runs on the WebView's thread instead of the messaging
                    // service's thread.
                    webView.post(new ForegroundEventDispatcher(webView));
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        NullChecks.checkParameter("token", token);
        // Blank tokens are rejected before the store is consulted, so they never replace a saved
        // token.
        if (StringMatch.isBlank(token)) {
            Log.w(TAG, "Ignoring blank Firebase token refresh.");
            return;
        }
        FcmTokenStore fcmTokenStore = FcmTokenStore.INSTANCE;
        Context applicationContext = getApplicationContext();
        NullChecks.checkExpression("getApplicationContext(...)", applicationContext);
        // The store reports disabled while signed out, and the refreshed token is then dropped.
        if (!fcmTokenStore.isEnabled(applicationContext)) {
            Log.i(TAG, "Ignoring Firebase token refresh while signed out.");
        } else {
            Context storeContext = getApplicationContext();
            NullChecks.checkExpression("getApplicationContext(...)", storeContext);
            fcmTokenStore.save(storeContext, token);
            Log.i(TAG, "Stored refreshed Firebase token ending " + StringHelper.ending(token) + '.');
        }
    }
}
