/*
 * Sets a window's display-cutout layout mode, either into the short-edge cutouts or back to the
 * default; the field exists from API 28.
 */
package display;

import android.view.WindowManager;

public final class CutoutModes {

  private CutoutModes() {
  }

  /**
   * Lets content reach into the display cutout on the short edges.
   */
  public static void applyFullscreenCutout(WindowManager.LayoutParams attributes) {
    attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
  }

  /**
   * The change takes effect only once the changed attributes are set back on the window.
   */
  public static void applyDefaultCutout(WindowManager.LayoutParams attributes) {
    attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
  }
}
