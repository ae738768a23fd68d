/*
 * Routes asynchronous callbacks to the object in target, with the path chosen by kind and by which
 * interface method is called. onResult collapses a permission map to one boolean or passes an
 * activity result on, each to a listener stored on the chrome client. onComplete takes a finished
 * token-fetch task and keeps a non-empty token on MainActivity and in FcmTokenStore. It then posts
 * a WebViewTask that hands the quoted token to the page.
 */
package com.selredor.axon;

import checks.NullChecks;
import strings.StringHelper;

import app.activityresult.ActivityResult;
import app.activityresult.ResultListener;

import android.util.Log;
import android.webkit.WebView;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import tasks.AsyncResult;
import tasks.OnCompleteListener;

/**
 * Target type depends on use: a RustWebChromeClient for onResult, with kind 0 a permission map and other
 * kinds an activity result, and a MainActivity for onComplete.
 */
public final class BridgeCallback implements ResultListener, OnCompleteListener {
    /**
     * Only onResult reads this: 0 takes the permission branch and any other value takes the
     * activity-result branch.
     */
    public final int kind;
    /**
     * Cast on each call to the type the called method needs, so a mismatched target fails with
     * ClassCastException.
     */
    public final Object target;

    public BridgeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        switch (this.kind) {
            case 0: {
                Map map = (Map) result;
                NullChecks.checkParameter("isGranted", map);
                RustWebChromeClient rustWebChromeClient = (RustWebChromeClient) this.target;
                // With no listener registered, the result is dropped without reading the map.
                if (rustWebChromeClient.permissionListener != null) {
                    boolean allGranted = true;
                    // Every value must be true: {a=true, b=false} gives false, and an empty map
                    // gives true.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (!((Boolean) entry.getValue()).booleanValue()) {
                            allGranted = false;
                        }
                    }
                    RustWebChromeClient.PermissionListener permissionListener = rustWebChromeClient.permissionListener;
                    NullChecks.checkNotNull(permissionListener);
                    permissionListener.onPermissionResult(allGranted);
                    return;
                }
                return;
            }
            default: {
                ActivityResult activityResult = (ActivityResult) result;
                NullChecks.checkParameter("result", activityResult);
                // A null listener silently drops the result.
                RustWebChromeClient.ActivityResultListener activityResultListener = ((RustWebChromeClient) this.target).activityResultListener;
                if (activityResultListener != null) {
                    activityResultListener.onActivityResult(activityResult);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onComplete(AsyncResult task) {
        MainActivity mainActivity = (MainActivity) this.target;
        NullChecks.checkParameter("task", task);
        String token = null;
        // A failed fetch is logged with its exception and changes no state.
        if (!task.isSuccessful()) {
            Log.w("StudentMainActivity", "Failed to fetch Firebase token.", task.getException());
            return;
        }
        String rawToken = (String) task.getResult();
        if (rawToken != null) {
            String trimmed = StringHelper.trim(rawToken).toString();
            if (trimmed != null) {
                // A token that is empty after StringHelper.trim leaves token null and falls
                // through to the empty-token warning.
                if (trimmed.length() > 0) {
                    token = trimmed;
                }
                if (token != null) {
                    FcmTokenStore store = FcmTokenStore.INSTANCE;
                    // Holding the store's monitor makes the enabled check and the save one step
                    // against other code that synchronizes on the same store.
                    synchronized (store) {
                        // When the store is disabled, the token is discarded with no log and no
                        // page update.
                        if (store.isEnabled(mainActivity)) {
                            mainActivity.token = token;
                            store.save(mainActivity, token);
                            Log.i("StudentMainActivity", "Fetched Firebase token ending " + StringHelper.ending(token) + '.');
                            WebView webView = mainActivity.webView;
                            if (webView != null) {
                                // quote yields a double-quoted, escaped JSON string, which
                                // WebViewTask splices straight into a script as a literal.
                                java.lang.String quote = JSONObject.quote(token);
                                webView.post(new WebViewTask(webView, quote, 0));
                            }
                            return;
                        }
                    }
                    return;
                }
            }
        }
        Log.w("StudentMainActivity", "Firebase returned an empty token.");
    }
}
