/*
 * Inherits all API 30 behaviour; it is a distinct type for API 35 and overrides nothing.
 */
package insets;

import android.view.Window;

import views.ViewWrapper;

/**
 * Insets controller from API 35; it works as the API 30 one.
 */
public final class InsetsControllerApi35 extends InsetsControllerApi30 {

  public InsetsControllerApi35(Window window, ViewWrapper decor) {
    super(window, decor);
  }
}
