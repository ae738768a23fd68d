/*
 * Hides the bars, shows them, and sets their behaviour through the window's own insets controller;
 * it needs API 30, when getInsetsController first exists.
 */
package insets;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import support.CompatBase;

import views.ViewWrapper;

/**
 * Insets controller from API 30: the window's own WindowInsetsController.
 */
public class InsetsControllerApi30 extends CompatBase {

  public final WindowInsetsController controller;

  public InsetsControllerApi30(Window window, ViewWrapper decor) {
    this.controller = window.getInsetsController();
  }

  @Override
  public void hideBars() {
    controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
  }

  @Override
  public void setTransientBehavior() {
    // Hidden bars come back briefly on a swipe and then hide again, instead of staying shown.
    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
  }

  /**
   * Types are WindowInsets.Type bits: 1 status, 2 navigation, 4 caption, 512 system overlays.
   */
  @Override
  public void show(int types) {
    // The types pass straight through; for example, 3 shows both the status and navigation bars.
    controller.show(types);
  }
}
