/*
 * A Robolectric harness that launches MainActivity the way a phone would, then prints what the web
 * view ended up with: the last loaded address, the page objects by name, and the last evaluated
 * script.
 */
package com.selredor.axon;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app under Robolectric, as a phone would: StudentApp, then MainActivity launched with
 * route_path and course_id from the system properties of the same names. Not part of the tests:
 * run it with mvn -B -q test -Dtest=AppStart -Droute_path=... -Dcourse_id=...
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra("route_path", System.getProperty("route_path"))
                .putExtra("course_id", System.getProperty("course_id"));
        // setup drives the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work posted to the main looper, such as posted loads and scripts, before the
        // web view is read.
        ShadowLooper.idleMainLooper();
        ShadowWebView webView = Shadows.shadowOf((WebView) activity.webView);
        System.out.println("page address: " + webView.getLastLoadedUrl());
        for (String name : new String[] {"AndroidFcmBridge", "AndroidShareBridge", "AndroidFullscreenBridge", "ipc"}) {
            // A name that was never added prints null.
            System.out.println("page object " + name + ": " + webView.getJavascriptInterface(name));
        }
        System.out.println("last script: " + webView.getLastEvaluatedJavascript());
    }
}
