package com.selredor.axon;

import android.text.TextUtils;

public final class Logger {

  /**
   * Defines static methods used in the {@link Logger} class' companion object.
   */
  public static final class Companion {

    /**
     * Returns the full tag used by logcat.
     *
     * @param subtags to be appended after the base tag.
     */
    public static String buildTag(String... subtags) {
      // No subtags gives "Tauri"; for example, ("a", "b") gives "Tauri/a/b".
      return subtags.length == 0 ? "Tauri" : "Tauri/" + TextUtils.join("/", subtags);
    }
  }
}
