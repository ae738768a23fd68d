/*
 * Robolectric tests of the chrome client on a real MainActivity. They cover the page dialogs
 * answered by each button and by cancelling, and camera requests that are asked and then decided
 * by a permission result. They also cover the file chooser's picked and cancelled results, and how
 * the result registry behaves across stop, start and destroy. Results are fed in through the
 * shadow activity's receiveResult.
 */
package com.selredor.axon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import app.activityresult.RegisteredLauncher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import support.StartActivityForResultContract;

@RunWith(RobolectricTestRunner.class)
public class ChromeClientTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets its own activity and
     * client.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    private final MainActivity activity = controller.get();
    private final WebView webView = activity.webView;
    /**
     * Taken from the web view, so the tests drive the exact client that the activity installed.
     */
    private final RustWebChromeClient chrome =
            (RustWebChromeClient) shadowOf(webView).getWebChromeClient();

    private static JsPromptResult result() {
        // The receiver ignores the outcome; the tests read it back with getResult.
        return new JsPromptResult(r -> { });
    }

    private static AlertDialog dialog() {
        // Idling first lets the dialog's show finish before the latest dialog is fetched.
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        // Idles again, so any work the click posted is done before the assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pageDialogsAnswerThroughTheirButtons() {
        JsResult alert = result();
        chrome.onJsAlert(webView, "u", "hi", alert);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(alert.getResult());
        // Each round uses a fresh result, so an earlier answer cannot leak into the next
        // assertion.
        chrome.onJsAlert(webView, "u", "hi", alert = result());
        // cancel fires the dialog's cancel listener, as the back key would, and that listener must
        // also answer the page.
        dialog().cancel();
        assertFalse(alert.getResult());

        JsResult confirm = result();
        chrome.onJsConfirm(webView, "u", "sure?", confirm);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(confirm.getResult());
        chrome.onJsConfirm(webView, "u", "sure?", confirm = result());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(confirm.getResult());
        chrome.onJsConfirm(webView, "u", "sure?", confirm = result());
        dialog().cancel();
        assertFalse(confirm.getResult());

        JsPromptResult prompt = result();
        chrome.onJsPrompt(webView, "u", "name?", "default", prompt);
        EditText input = (EditText) shadowOf(dialog()).getView();
        assertEquals("default", input.getText().toString());
        // The surrounding whitespace is expected to be trimmed from the answer.
        input.setText("\t ab \n");
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prompt.getResult());
        assertEquals("ab", prompt.getStringResult());
        // Both the negative button and a cancel leave the prompt unconfirmed.
        chrome.onJsPrompt(webView, "u", "name?", "", prompt = result());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prompt.getResult());
        chrome.onJsPrompt(webView, "u", "name?", "", prompt = result());
        dialog().cancel();
        assertFalse(prompt.getResult());
    }

    /**
     * Asks for video capture only, so the client maps it to CAMERA; answers records each grant or
     * deny call in order.
     */
    private static final class CameraRequest extends PermissionRequest {
        final List<String> answers = new ArrayList<>();

        @Override
        public Uri getOrigin() {
            return Uri.parse("https://tauri.localhost/");
        }

        @Override
        public String[] getResources() {
            return new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            answers.add("granted " + resources[0]);
        }

        @Override
        public void deny() {
            answers.add("denied");
        }
    }

    @Test
    public void cameraRequestIsAskedUnlessHeldAndTheAnswerDecides() {
        // The camera is denied first, so the client must ask rather than grant at once.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // The loop runs once with each answer; PERMISSION_GRANTED is 0 and PERMISSION_DENIED is
        // -1.
        for (int answer : new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            CameraRequest request = new CameraRequest();
            chrome.onPermissionRequest(request);
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
            // Nothing is decided until the permission result arrives.
            assertTrue(request.answers.isEmpty());
            // Feeds back the permission request's result, with the names and grant codes the
            // system would return.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {answer}));
            // answer == 0 means granted, so the first round expects a grant and the second a deny.
            assertEquals(answer == 0 ? "granted " + PermissionRequest.RESOURCE_VIDEO_CAPTURE : "denied",
                    request.answers.get(0));
        }
        // Once the permission is held, the request is granted at once, with no launch and no
        // result to wait for.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraRequest held = new CameraRequest();
        chrome.onPermissionRequest(held);
        assertEquals(List.of("granted " + PermissionRequest.RESOURCE_VIDEO_CAPTURE), held.answers);
    }

    /**
     * Minimal chooser parameters whose intent is a GET_CONTENT for any type.
     */
    private static final class Params extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[] {"*/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
    }

    @Test
    public void fileChooserReturnsPickedFileOrNull() {
        List<Uri[]> picked = new ArrayList<>();
        Uri file = Uri.parse("content://files/1");
        // picked::add records each value in arrival order, null included.
        chrome.onShowFileChooser(webView, picked::add, new Params());
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // An OK result with setData and no clip data gives a one-element array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        chrome.onShowFileChooser(webView, picked::add, new Params());
        // Replays on the first chooser intent, since Params builds an equal intent every time;
        // RESULT_CANCELED with no data should reach the page as null.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[] {file}, picked.get(0));
        assertNull(picked.get(1));
    }

    @Test
    public void registryKeepsResultsWhileStoppedAndUnregistersOnDestroy() {
        IllegalStateException unregistered = null;
        // A launcher under a key that nobody registered is expected to throw, naming its contract
        // and the Intent's action.
        try {
            new RegisteredLauncher(activity, "nobody", new StartActivityForResultContract()).launch(new Intent("x"));
        } catch (IllegalStateException e) {
            unregistered = e;
        }
        // If nothing was thrown, unregistered is null and this line fails with
        // NullPointerException.
        assertTrue(unregistered.getMessage().contains("StartActivityForResultContract"));
        assertTrue(unregistered.getMessage().contains("act=x"));

        List<Uri[]> picked = new ArrayList<>();
        chrome.onShowFileChooser(webView, picked::add, new Params());
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // While the activity is stopped, a result is held rather than delivered.
        controller.pause().stop();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(picked.isEmpty());
        // Starting again delivers the held result.
        controller.start();
        assertEquals(1, picked.size());
        // Cycling again checks that the held result was removed when it was delivered.
        controller.stop().start();
        assertEquals("a pending result is delivered once", 1, picked.size());

        controller.pause().stop().destroy();
        // Destroying the activity is expected to drop every registered key and callback.
        assertTrue(activity.keyToRequestCode.isEmpty());
        assertTrue(activity.keyToCallback.isEmpty());
    }
}
