/*
 * Passes the caller's Intent through unchanged and wraps the result code and data into an
 * ActivityResult.
 */
package support;

import android.content.Intent;

import app.activityresult.ActivityResult;

/**
 * An Intent in, the ActivityResult out.
 */
public final class StartActivityForResultContract extends CompatBase {

  @Override
  public Intent createIntent(Object input) {
    // Input that is not an Intent throws ClassCastException.
    return (Intent) input;
  }

  @Override
  public Object parseResult(Intent data, int resultCode) {
    return new ActivityResult(data, resultCode);
  }
}
