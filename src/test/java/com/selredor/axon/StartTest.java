package com.selredor.axon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensPageWithBridgesOnSecureEdgeToEdgeWindow() {
        NotificationManager notifications = RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class);
        // The channel is checked before the activity is built, so it must be created at
        // application start, not by MainActivity.
        assertNotNull(notifications.getNotificationChannel(StudentNotificationHelper.DEFAULT_CHANNEL_ID));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN))
                .setup().get();
        ShadowWebView webView = Shadows.shadowOf((WebView) activity.webView);
        assertEquals("https://tauri.localhost/", webView.getLastLoadedUrl());
        for (String name : new String[] {"AndroidFcmBridge", "AndroidShareBridge", "AndroidFullscreenBridge", "ipc"}) {
            assertNotNull(name, webView.getJavascriptInterface(name));
        }
        assertTrue(activity.findViewById(android.R.id.content) != null);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Masking out FLAG_SECURE checks that this one flag is set, whatever other window flags
        // are present.
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, attributes.flags & WindowManager.LayoutParams.FLAG_SECURE);
        // A status bar color of 0 is fully transparent, which lets the content draw behind the
        // bar.
        assertEquals(0, activity.getWindow().getStatusBarColor());
    }
}
