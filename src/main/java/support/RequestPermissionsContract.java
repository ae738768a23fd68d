/*
 * Turns the intent returned from a permission request into an ordered map from each permission to
 * whether it was granted.
 */
package support;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;

/**
 * Permissions in (String[]), each permission mapped to whether it was granted out.
 */
public final class RequestPermissionsContract extends CompatBase {

  public static final String EXTRA_PERMISSIONS = "permissions";

  public static final String EXTRA_GRANT_RESULTS = "grantResults";

  @Override
  public Object parseResult(Intent data, int resultCode) {
    LinkedHashMap<String, Boolean> granted = new LinkedHashMap<>();
    if (resultCode != Activity.RESULT_OK || data == null) {
      // A cancelled request, or one without data, yields an empty map, never null.
      return granted;
    }
    String[] permissions = data.getStringArrayExtra(EXTRA_PERMISSIONS);
    int[] results = data.getIntArrayExtra(EXTRA_GRANT_RESULTS);
    // Pairs names and results by position; for example, names [CAMERA] with results [0] give
    // {CAMERA=true}, as PERMISSION_GRANTED is 0. A missing array yields an empty map.
    for (int i = 0; permissions != null && results != null && i < permissions.length; i++) {
      granted.put(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED);
    }
    return granted;
  }
}
