/*
 * Represents the script undefined value. It reads as NaN for a number, false for a boolean,
 * "undefined" for a string and null for keys, and any invoke throws an IllegalStateException
 * naming the function.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class UndefinedValue implements ScriptValue {
  @Override
  public final Double getNumber() {
    return Double.NaN;
  }

  @Override
  public final Boolean getBoolean() {
    return Boolean.FALSE;
  }

  @Override
  public final String getString() {
    return "undefined";
  }

  @Override
  public final Iterator getKeys() {
    return null;
  }

  @Override
  public final ScriptValue invoke(
     final String str, final Context2 context, final List list
  ) {
    throw new IllegalStateException(String.format("Undefined has no function %s", str));
  }

  @Override
  public final ScriptValue copy() {
    // Returns the shared UNDEFINED constant instead of a new object.
    return UNDEFINED;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    // Any UndefinedValue equals any other, since the type holds no state.
    return obj instanceof UndefinedValue;
  }
}
