/*
 * Applies or clears native fullscreen on MainActivity when it runs, and logs any failure without
 * rethrowing it.
 */
package com.selredor.axon;

import android.util.Log;


public final class FullscreenUpdater implements Runnable {
    public final MainActivity activity;
    public final boolean fullscreen;

    public FullscreenUpdater(MainActivity activity, boolean fullscreen) {
        this.activity = activity;
        this.fullscreen = fullscreen;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = activity;
        boolean enable = fullscreen;
        try {
            mainActivity.applyFullscreen(enable);
        } catch (Exception e) {
            Log.w("StudentMainActivity", "Failed to update Android native fullscreen state.", e);
            // Resetting the flag makes the activity treat itself as not fullscreen after a failed
            // change, even a failed exit.
            mainActivity.fullscreen = false;
        }
    }
}
