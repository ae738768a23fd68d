// Stand-in for the androidx activity library's system bar style (outside code).
package androidx.activity;

import functions.OneArgFunction;

/**
 * A bar style: the scrim colour for light and for dark bars, and the check that tells dark mode.
 */
public final class SystemBarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final OneArgFunction detectDarkMode;

    /**
     * Public here; androidx offers only auto, light and dark factories.
     */
    public SystemBarStyle(int lightScrim, int darkScrim, OneArgFunction detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }

    public int scrim(boolean dark) {
        return dark ? darkScrim : lightScrim;
    }
}
