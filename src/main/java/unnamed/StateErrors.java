/*
 * Helpers that always throw IllegalStateException; failWith joins keys and the four values in
 * order with StringBuilder.append, so any null argument among the four values shows up as the text
 * null.
 */
package unnamed;

public final class StateErrors {
  public static void failWith(String keys, Object expectedType, Object actualType, Object expectedTypeType, Object actualTypeType) {
    StringBuilder builder = new StringBuilder(keys);
    builder.append(expectedType);
    builder.append(actualType);
    builder.append(expectedTypeType);
    builder.append(actualTypeType);
    throw new IllegalStateException(builder.toString());
  }

  public static void raise(String message) {
    throw new IllegalStateException(message);
  }
}
