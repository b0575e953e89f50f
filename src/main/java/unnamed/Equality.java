/*
 * Null-safe equality; two nulls are equal, else first.equals(second) decides.
 */
package unnamed;

public abstract class Equality {

  public static boolean equal(Object first, Object second) {
    return first == second || (first != null && first.equals(second));
  }
}
