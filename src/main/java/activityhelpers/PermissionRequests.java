/*
 * Starts an activity's runtime permission request from a static helper that cannot be
 * instantiated.
 */
package activityhelpers;

import android.app.Activity;

public final class PermissionRequests {

  private PermissionRequests() {
  }

  /**
   * Asks the user; the answer comes back to the activity's onRequestPermissionsResult.
   */
  public static void request(Activity activity, String[] permissions, int requestCode) {
    // requestCode comes back with the answer, so callers can tell several requests apart.
    activity.requestPermissions(permissions, requestCode);
  }
}
