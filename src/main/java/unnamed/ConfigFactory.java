/*
 * Builds MutableConfigSet instances, either a default one with the boolean flag set or a
 * flag-clear one filled from the given elements through a copy of the varargs array.
 */
package unnamed;

import java.util.Arrays;

public abstract class ConfigFactory {

  public static final ConfigSet defaultConfig() {
    return new MutableConfigSet(null, true, 1, null);
  }
  
  public static final MutableConfigSet configOf(ConfigSet.Element... params) {
    MutableConfigSet config = new MutableConfigSet(null, false, 1, null);
    MutableConfigSet target = config;
    ConfigSet.Element[] source = params;
    Object[] copy = Arrays.copyOf(source, source.length);
    target.addAll((ConfigSet.Element[])copy);
    return config;
  }
}
