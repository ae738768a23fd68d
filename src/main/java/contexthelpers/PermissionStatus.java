/*
 * Static wrapper that reports whether this app already holds a runtime permission; it requires API
 * 23.
 */
package contexthelpers;

import android.content.Context;

public final class PermissionStatus {

  private PermissionStatus() {
  }

  /**
   * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this app.
   */
  public static int check(Context context, String permission) {
    return context.checkSelfPermission(permission);
  }
}
