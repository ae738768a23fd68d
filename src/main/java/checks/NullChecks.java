/*
 * Static guards that throw NullPointerException with a message naming the null parameter or
 * expression; the class cannot be instantiated.
 */
package checks;

/**
 * Null checks for parameters and expressions; each message names what was null.
 */
public final class NullChecks {

  private NullChecks() {
  }

  public static void checkParameter(String name, Object value) {
    if (value == null) {
      throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
  }

  public static void checkExpression(String expression, Object value) {
    if (value == null) {
      throw new NullPointerException(expression + " must not be null");
    }
  }

  /**
   * No message is given, so only the stack trace shows what was null.
   */
  public static void checkNotNull(Object value) {
    if (value == null) {
      throw new NullPointerException();
    }
  }
}
