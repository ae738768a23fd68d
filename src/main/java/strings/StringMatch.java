/*
 * Static string predicates: a prefix test and a blank test.
 */
package strings;

/**
 * Tests on strings.
 */
public final class StringMatch {

  private StringMatch() {
  }

  public static boolean startsWith(String text, String prefix) {
    return text.startsWith(prefix);
  }

  /**
   * True when the text is empty or holds only whitespace.
   */
  public static boolean isBlank(CharSequence text) {
    // Relies on trim, so a no-break space, which lies above U+0020, makes the text non-blank.
    return text.toString().trim().isEmpty();
  }
}
