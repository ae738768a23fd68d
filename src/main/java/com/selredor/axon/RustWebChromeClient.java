/*
 * Shows native dialogs for the web page's alert, confirm and prompt calls, maps camera and
 * microphone requests to app permissions, and runs file pickers. The constructor registers two
 * launchers under fixed keys, and their callbacks come back to this client. The client passes each
 * result to whichever listener the latest request stored. Each dialog's buttons and its cancel
 * listener must answer the JsResult, because the page waits until the result is confirmed or
 * cancelled.
 */
package com.selredor.axon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.activity.ComponentActivity;

import app.activityresult.ActivityResult;
import app.activityresult.RegisteredLauncher;

import java.util.ArrayList;

import support.RequestPermissionsContract;
import support.StartActivityForResultContract;

/**
 * Answers the page's dialogs, asks for the permissions its media requests need, and picks files
 * for its file inputs, through the activity's result registry.
 */
public final class RustWebChromeClient extends WebChromeClient {
    /**
     * Owns the registry the launchers are registered with, and is the context the dialogs are
     * built on.
     */
    public final ComponentActivity activity;
    public final RegisteredLauncher permissionLauncher;
    public final RegisteredLauncher activityLauncher;
    /**
     * A single slot: a new permission request replaces the listener of any earlier request that is
     * still waiting.
     */
    public PermissionListener permissionListener;
    /**
     * Also a single slot, filled anew by each onShowFileChooser call.
     */
    public ActivityResultListener activityResultListener;

    public interface PermissionListener {
        void onPermissionResult(boolean granted);
    }

    public interface ActivityResultListener {
        void onActivityResult(ActivityResult result);
    }

    public RustWebChromeClient(ComponentActivity activity) {
        this.activity = activity;
        // Each launcher gets its own key and its own BridgeCallback index, 0 here and 1 below,
        // which keeps the two kinds of result apart.
        permissionLauncher = activity.register("RustWebChromeClient.permissions",
                new RequestPermissionsContract(), new BridgeCallback(0, this));
        activityLauncher = activity.register("RustWebChromeClient.activityResult",
                new StartActivityForResultContract(), new BridgeCallback(1, this));
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogResultListener(result, 0))
                .setOnCancelListener(new DialogCancelListener(result, 0))
                .show();
        // Returning true tells the WebView that this client handles the dialog; the OK button or a
        // cancel, such as the back key or a tap outside, then answers the result.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // ChromeClientTest expects OK to confirm the result, and expects both Cancel and
        // dismissing the dialog to cancel it.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogResultListener(result, 2))
                .setNegativeButton(android.R.string.cancel, new DialogResultListener(result, 1))
                .setOnCancelListener(new DialogCancelListener(result, 1))
                .show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        // The field starts with the page's default text; the test expects OK to return the field's
        // text with surrounding whitespace trimmed.
        EditText input = new EditText(activity);
        input.setText(defaultValue);
        new AlertDialog.Builder(activity).setMessage(message).setView(input)
                .setPositiveButton(android.R.string.ok, new PromptConfirmListener(input, result))
                .setNegativeButton(android.R.string.cancel, new DialogResultListener(result, 3))
                .setOnCancelListener(new DialogCancelListener(result, 2))
                .show();
        return true;
    }

    /**
     * Camera and microphone requests are granted at once when the app holds those permissions;
     * otherwise the user is asked and the answer grants or denies the request.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Example: a request for video and audio capture gives CAMERA, then RECORD_AUDIO. Other
        // resources add nothing here, yet they are still granted with the rest below.
        ArrayList<String> permissions = new ArrayList<>();
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                permissions.add(android.Manifest.permission.CAMERA);
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                permissions.add(android.Manifest.permission.RECORD_AUDIO);
            }
        }
        String[] needed = permissions.toArray(new String[0]);
        if (PermissionHelper.hasPermissions(activity, needed)) {
            // Grants every resource the page asked for, not only the mapped ones.
            request.grant(request.getResources());
            return;
        }
        // Set before the launch, so the answer finds this request's listener.
        permissionListener = granted -> {
            if (granted) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        };
        // The launch returns at once, and the request stays pending until the listener above runs.
        permissionLauncher.launch(needed);
    }

    /**
     * The picked files are taken from the result's data and clip data; a cancelled pick gives null.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Stored before the launch, so the chooser's result reaches this callback.
        activityResultListener = result -> {
            Uri[] picked = null;
            // A cancelled pick, or one with no data, leaves picked as null, which the WebView
            // takes as no file chosen.
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                // Clip data carries multi-select picks, so two files give a Uri array of length 2;
                // without clip data, the single getData URI is used.
                ClipData clip = result.data.getClipData();
                if (clip != null) {
                    picked = new Uri[clip.getItemCount()];
                    for (int i = 0; i < picked.length; i++) {
                        picked[i] = clip.getItemAt(i).getUri();
                    }
                } else if (result.data.getData() != null) {
                    picked = new Uri[] {result.data.getData()};
                }
            }
            // Called for every result, null included, so the page's file input is not left waiting
            // on this pick.
            filePathCallback.onReceiveValue(picked);
        };
        activityLauncher.launch(fileChooserParams.createIntent());
        // True promises the WebView that filePathCallback will be called.
        return true;
    }
}
