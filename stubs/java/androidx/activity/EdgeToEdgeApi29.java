// Stand-in for the androidx activity library's edge-to-edge set-up for API 29 (outside code).
package androidx.activity;

import android.view.View;
import android.view.Window;

/**
 * The system adds no contrast scrim of its own behind the bars.
 */
public class EdgeToEdgeApi29 extends EdgeToEdgeApi28 {
    @Override
    public void setUp(SystemBarStyle statusStyle, SystemBarStyle navigationStyle, Window window, View decor,
                      boolean statusDark, boolean navigationDark) {
        super.setUp(statusStyle, navigationStyle, window, decor, statusDark, navigationDark);
        window.setStatusBarContrastEnforced(false);
        // Navigation-bar contrast is always off here; androidx keeps it on for auto-style bars.
        window.setNavigationBarContrastEnforced(false);
    }
}
