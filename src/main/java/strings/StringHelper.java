/*
 * Static string helpers: trimming, a prefix of at most n characters, and a short tail for logs.
 */
package strings;

/**
 * Trimming and cutting of strings.
 */
public final class StringHelper {

  private StringHelper() {
  }

  /**
   * Drops leading and trailing characters up to and including the space, as String.trim does.
   */
  public static CharSequence trim(CharSequence text) {
    return text.toString().trim();
  }

  /**
   * The first n characters, or the whole string when it is shorter.
   */
  public static String take(int n, String text) {
    // Example: take(3, "abcdef") gives "abc"; a negative n always throws
    // StringIndexOutOfBoundsException.
    return text.length() <= n ? text : text.substring(0, n);
  }

  /**
   * The last few characters of a token, enough to tell tokens apart in a log.
   */
  public static String ending(String text) {
    // Example: "abcdefgh" gives "cdefgh", and a string of six or fewer characters comes back
    // whole.
    return text.substring(Math.max(0, text.length() - 6));
  }
}
