// Stand-in for the androidx activity library's edge-to-edge set-up from API 30 (outside code).
package androidx.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

/**
 * Uses the window's insets controller instead of the system UI flags.
 */
public final class EdgeToEdgeApi30 extends EdgeToEdgeApi29 {
    @Override
    protected void drawBehindBars(Window window, View decor, boolean statusDark, boolean navigationDark) {
        window.setDecorFitsSystemWindows(false);
        int lightStatus = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        int lightNavigation = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        window.getInsetsController().setSystemBarsAppearance(
                (statusDark ? 0 : lightStatus) | (navigationDark ? 0 : lightNavigation),
                lightStatus | lightNavigation);
    }

    @Override
    protected int cutoutMode() {
        return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
