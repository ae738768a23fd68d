/*
 * A shared base whose role methods all throw UnsupportedOperationException by default, so calling
 * a method that a subclass did not override fails at once instead of doing nothing.
 */
package support;

import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the result contracts (input to Intent, result to output) and of the window-insets
 * controllers (hide, transient behaviour, show). Each subclass overrides the methods of its role.
 */
public abstract class CompatBase {

  public Intent createIntent(Object input) {
    throw new UnsupportedOperationException();
  }

  public Object parseResult(Intent data, int resultCode) {
    throw new UnsupportedOperationException();
  }

  public void hideBars() {
    throw new UnsupportedOperationException();
  }

  public void setTransientBehavior() {
    throw new UnsupportedOperationException();
  }

  public void show(int types) {
    throw new UnsupportedOperationException();
  }

  /**
   * The Parcelable under key, or null when there is no bundle or no such entry.
   */
  public static Object getParcelable(String key, Bundle bundle) {
    // Uses the untyped getParcelable, so the caller has to cast the result.
    return bundle == null ? null : bundle.getParcelable(key);
  }
}
