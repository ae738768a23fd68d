/*
 * setUp paints each bar with its style's colour for the given shade, then sets the decor flags.
 * Subclasses change the light-navigation flag and the cutout handling.
 */
package support;

import android.view.View;
import android.view.Window;

import androidx.activity.SystemBarStyle;

/**
 * Edge-to-edge set-up of the system bars: content is drawn behind them, their colours come from
 * the styles, and their icons are dark on light bars and light on dark ones. This base uses the
 * system UI flags of the oldest versions; newer versions override what they do differently.
 */
public abstract class SystemBarsSetup {

  public void setUp(SystemBarStyle statusStyle, SystemBarStyle navigationStyle, Window window, View decor,
                    boolean statusDark, boolean navigationDark) {
    window.setStatusBarColor(statusStyle.scrim(statusDark));
    window.setNavigationBarColor(navigationStyle.scrim(navigationDark));
    drawBehindBars(window, decor, statusDark, navigationDark);
  }

  /**
   * Lays the content out behind the bars and picks the bar icons' shade.
   */
  protected void drawBehindBars(Window window, View decor, boolean statusDark, boolean navigationDark) {
    // Replaces every earlier decor flag rather than adding to them, so a fullscreen flag set
    // before is cleared.
    int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    if (!statusDark) {
      // A status bar that is light, not dark, gets LIGHT_STATUS_BAR, which draws its icons dark.
      flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
    decor.setSystemUiVisibility(flags | lightNavigationFlag(navigationDark));
  }

  /**
   * Dark navigation icons need API 26.
   */
  protected int lightNavigationFlag(boolean navigationDark) {
    // Zero here leaves the navigation icons light, whatever the bar's shade.
    return 0;
  }

  /**
   * Cutout modes exist from API 28.
   */
  public void adjustCutout(Window window) {
  }
}
