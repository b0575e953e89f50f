/*
 * Immutable two-value holder with value equality: pairs are equal when both components are equal
 * under areEqual, where two nulls count as equal. component1 and component2 return the same fields
 * as getFirst and getSecond.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

/**
 * Represents a generic pair of two values.
 *
 * Pair exhibits value semantics, i.e. two pairs are equal if both components are equal.
 */
public final class Pair implements Serializable {
  public final Object first;
  public final Object second;

  public Pair(Object param1, Object param2) {
    this.first = param1;
    this.second = param2;
  }

  public final Object getFirst() {
    return this.first;
  }

  public final Object getSecond() {
    return this.second;
  }

  public final Object component1() {
    return this.first;
  }

  public final Object component2() {
    return this.second;
  }

  public boolean equals(Object other) {
    if (this == other)
      return true;
    if (!(other instanceof Pair))
      return false;
    Pair pair = (Pair)other;
    return !Intrinsics.areEqual(this.first, pair.first) ? false : Intrinsics.areEqual(this.second, pair.second);
  }

  public int hashCode() {
    // A null component counts as 0; for example, first hash 2 and second hash 3 give 2 * 31 + 3 =
    // 65.
    return (this.first == null ? 0 : this.first.hashCode()) * 31 + (this.second == null ? 0 : this.second.hashCode());
  }

  public String toString() {
    // Example: first 1 and second null give "(1, null)".
    return "(" + this.first + ", " + this.second + ')';
  }
}
