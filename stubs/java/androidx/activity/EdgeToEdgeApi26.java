// Stand-in for the androidx activity library's edge-to-edge set-up for API 26 and 27 (outside code).
package androidx.activity;

import android.view.View;

public class EdgeToEdgeApi26 extends EdgeToEdgeBase {
    @Override
    protected int lightNavigationFlag(boolean navigationDark) {
        return navigationDark ? 0 : View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
    }
}
