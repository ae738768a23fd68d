/*
 * Robolectric tests of the JavaScript interfaces MainActivity puts on its WebView: route handoff
 * through AndroidFcmBridge, the share chooser through AndroidShareBridge, and system-bar control
 * through AndroidFullscreenBridge. Each test launches the activity, fetches a bridge object by
 * name from the WebView shadow, calls it as the page would, and checks the resulting intents,
 * scripts or window state. Several bridge calls only post their work, so the tests idle the main
 * looper before asserting.
 */
package com.selredor.axon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PageBridgesTest {
    /**
     * Idling after setup lets work posted during creation finish before a test looks at the
     * bridges.
     */
    private static MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Object bridge(MainActivity activity, String name) {
        return shadowOf((WebView) activity.webView).getJavascriptInterface(name);
    }

    @Test
    public void launchRouteIsHandedOutOnce() {
        // The course id " 42 " is trimmed and becomes /pages/courses/42. getPendingRoute hands the
        // route out once and then returns null.
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN).putExtra("course_id", " 42 "));
        MainActivity.AndroidFcmBridge fcm = (MainActivity.AndroidFcmBridge) bridge(activity, "AndroidFcmBridge");
        assertEquals("/pages/courses/42", fcm.getPendingRoute());
        assertNull(fcm.getPendingRoute());
    }

    @Test
    public void newIntentRoutesFollowTheRules() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        MainActivity.AndroidFcmBridge fcm = (MainActivity.AndroidFcmBridge) bridge(activity, "AndroidFcmBridge");
        // Each row holds route_path, course_id and the expected pending route. A trimmed
        // route_path wins over course_id, a path like "/other" is refused, and the ids "-5" and
        // "4.2" are refused.
        String[][] cases = {
            {"  /pages/a  ", null, "/pages/a"},
            {null, " 42 ", "/pages/courses/42"},
            {"/pages/b", "7", "/pages/b"},
            {"/other", null, null},
            {null, "-5", null},
            {null, "4.2", null},
        };
        for (String[] c : cases) {
            // A null array entry puts a null string extra. getPendingRoute consumes the route, so
            // a refused case cannot see the route left over from the row before it.
            activity.onNewIntent(new Intent().putExtra("route_path", c[0]).putExtra("course_id", c[1]));
            ShadowLooper.idleMainLooper();
            assertEquals(c[0] + " / " + c[1], c[2], fcm.getPendingRoute());
            // Each accepted route is also sent to the live page as an 'android-route' CustomEvent,
            // with the route JSON-quoted.
            if (c[2] != null) {
                assertEquals("window.dispatchEvent(new CustomEvent('android-route', { detail: { route: "
                        + JSONObject.quote(c[2]) + " } }));", shadowOf((WebView) activity.webView).getLastEvaluatedJavascript());
            }
        }
    }

    @Test
    public void shareOpensChooserWithTrimmedCappedText() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        MainActivity.AndroidShareBridge share = (MainActivity.AndroidShareBridge) bridge(activity, "AndroidShareBridge");
        // Text that is only blanks returns false and starts no activity. A blank title falls back
        // to "Share question", as the chooser check below shows.
        assertFalse(share.shareText("   ", "Title"));
        assertTrue(share.shareText("  hi  ", " "));
        // The chooser is started from posted work, so the looper must run before the started
        // activity can be read.
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share question", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        // Only one activity was queued, so the earlier blank call started none.
        assertNull("blank text opened nothing", shadowOf(activity).getNextStartedActivity());

        // The text is capped at 12000 characters and the title at 120, so 12001 and 121 each lose
        // one character.
        assertTrue(share.shareText("x".repeat(12001), "t".repeat(121)));
        ShadowLooper.idleMainLooper();
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(120, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).length());
        assertEquals(12000, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
                .getStringExtra(Intent.EXTRA_TEXT).length());
    }

    @Test
    public void fullscreenHidesAndShowsBarsAndCutout() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        MainActivity.AndroidFullscreenBridge bridge =
                (MainActivity.AndroidFullscreenBridge) bridge(activity, "AndroidFullscreenBridge");
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        // Both system bars are combined into one mask, so that one AND can test whether both are
        // hidden (0) or both are shown (bars).
        int bars = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();

        // The return value and isFullscreen change at once, but the window changes land only after
        // the looper is idled.
        assertTrue(bridge.setFullscreen(true));
        assertTrue(bridge.isFullscreen());
        ShadowLooper.idleMainLooper();
        assertEquals(0, controller.getRequestedVisibleTypes() & bars);
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, controller.getSystemBarsBehavior());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);

        // This stands in for the user swiping the bars into view. Regaining focus while in
        // fullscreen hides them again right away, without a looper idle.
        controller.show(bars);
        activity.onWindowFocusChanged(true);
        assertEquals("regained focus hides the bars again", 0, controller.getRequestedVisibleTypes() & bars);

        assertTrue(bridge.setFullscreen(false));
        assertFalse(bridge.isFullscreen());
        ShadowLooper.idleMainLooper();
        // Leaving fullscreen shows both bars again and puts the cutout mode back to default.
        assertEquals(bars, controller.getRequestedVisibleTypes() & bars);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }
}
