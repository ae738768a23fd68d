/*
 * Drives bar visibility through the decor view's system UI flags; each call changes only its own
 * flags.
 */
package insets;

import android.view.View;
import android.view.Window;

import support.CompatBase;

import views.ViewWrapper;

/**
 * Insets controller before API 26: the decor view's system UI flags.
 */
public class InsetsControllerLegacy extends CompatBase {

  public final View decor;

  public InsetsControllerLegacy(Window window, ViewWrapper decor) {
    this.decor = decor.view;
  }

  @Override
  public void hideBars() {
    setFlags(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, true);
  }

  @Override
  public void setTransientBehavior() {
    setFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, true);
  }

  /**
   * Shows the status bar for type 1 and the navigation bar for type 2.
   */
  @Override
  public void show(int types) {
    // Example: types 3 clears FULLSCREEN and HIDE_NAVIGATION, while types 4 maps to no flag, so
    // only IMMERSIVE_STICKY is cleared.
    int flags = ((types & 1) != 0 ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0)
            | ((types & 2) != 0 ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0);
    setFlags(flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, false);
  }

  private void setFlags(int flags, boolean on) {
    // Reads the flags, changes them and writes them back, so flags set elsewhere on the decor
    // survive.
    int visibility = decor.getSystemUiVisibility();
    decor.setSystemUiVisibility(on ? visibility | flags : visibility & ~flags);
  }
}
