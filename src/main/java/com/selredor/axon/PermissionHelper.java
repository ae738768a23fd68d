/*
 * Reports whether every permission in an array is granted, stopping at the first one that is not.
 */
package com.selredor.axon;

import android.content.Context;
import android.content.pm.PackageManager;

import checks.NullChecks;

import contexthelpers.PermissionStatus;

public final class PermissionHelper {
  /**
   * Helper to check multiple permissions
   */
  public static boolean hasPermissions(Context context, String[] permissions) {
    // An empty array returns true without checking the context, because the null check runs inside
    // the loop.
    for (String perm : permissions) {
      NullChecks.checkNotNull(context);
      if (PermissionStatus.check(context, perm) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }
}
