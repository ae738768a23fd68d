/*
 * Keeps a push-messaging token and an enabled flag in one private SharedPreferences file, reached
 * through a single shared instance whose synchronized methods take turns. save stores a token only
 * while the flag is on. clear drops the token and turns the flag off, and enable turns it back on.
 */
package com.selredor.axon;

import android.content.Context;

import checks.NullChecks;

import strings.StringHelper;

public final class FcmTokenStore {
  private static final String PREFS_NAME = "student_push_bridge";
  private static final String PREF_KEY_ENABLED = "fcm_enabled";
  private static final String PREF_KEY_TOKEN = "fcm_token";
  public static final FcmTokenStore INSTANCE = new FcmTokenStore();

  private FcmTokenStore() {
  }

  public final synchronized void clear(Context context) {
    NullChecks.checkParameter("context", context);
    context.getSharedPreferences(PREFS_NAME, 0).edit().remove(PREF_KEY_TOKEN).putBoolean(PREF_KEY_ENABLED, false).apply();
  }

  public final synchronized void enable(Context context) {
    NullChecks.checkParameter("context", context);
    context.getSharedPreferences(PREFS_NAME, 0).edit().putBoolean(PREF_KEY_ENABLED, true).apply();
  }

  public final synchronized boolean isEnabled(Context context) {
    NullChecks.checkParameter("context", context);
    // The flag reads as on when it has never been written, so save works on a fresh install before
    // enable is ever called.
    return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(PREF_KEY_ENABLED, true);
  }

  public final synchronized String load(Context context) {
    String token;
    NullChecks.checkParameter("context", context);
    String stored = context.getSharedPreferences(PREFS_NAME, 0).getString(PREF_KEY_TOKEN, null);
    if (stored != null) {
      String trimmed = StringHelper.trim(stored).toString();
      // Trimming means a blank value reads as no token: "  " or "" yields null, while " abc "
      // yields "abc".
      token = trimmed == null || trimmed.length() <= 0 ? null : trimmed;
    } else {
      token = null;
    }
    return token;
  }

  public final synchronized void save(Context context, String token) {
    NullChecks.checkParameter("context", context);
    NullChecks.checkParameter("token", token);
    // After clear, save has no effect until enable is called again, so a late token callback
    // cannot bring a cleared token back.
    if (!isEnabled(context)) {
      return;
    }
    context.getSharedPreferences(PREFS_NAME, 0).edit().putString(PREF_KEY_TOKEN, token).apply();
  }
}
