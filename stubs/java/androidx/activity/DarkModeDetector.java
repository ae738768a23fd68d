// Stand-in for the androidx activity library's dark-mode check (outside code).
package androidx.activity;

import android.content.res.Configuration;
import android.content.res.Resources;

import functions.OneArgFunction;

public final class DarkModeDetector {
    /**
     * Resources to Boolean: true in night mode.
     */
    public static final OneArgFunction DEFAULT = resources -> (((Resources) resources).getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

    private DarkModeDetector() {
    }
}
