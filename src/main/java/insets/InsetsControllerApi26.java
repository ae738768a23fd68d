/*
 * Adds nothing to the legacy controller, so on these versions the bars are driven by system UI
 * flags.
 */
package insets;

import android.view.Window;

import views.ViewWrapper;

/**
 * Insets controller for API 26 to 29; it works as the legacy one.
 */
public final class InsetsControllerApi26 extends InsetsControllerLegacy {

  public InsetsControllerApi26(Window window, ViewWrapper decor) {
    super(window, decor);
  }
}
