/*
 * Holds a single View, which is handed to the insets controllers' constructors.
 */
package views;

import android.view.View;

public final class ViewWrapper {

  public final View view;

  public ViewWrapper(View view) {
    this.view = view;
  }
}
