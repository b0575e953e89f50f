package unnamed;

import java.util.Set;

/**
 * Offers static shortcuts over a ComponentRegistry that look up values, providers and sets by
 * QualifiedKey, building the key from a Class where one is given.
 */
public abstract class RegistryUtils {
  public static Object getValue(ComponentRegistry registry, QualifiedKey key) {
    ValueProvider provider = registry.getProvider(key);
    // A missing provider yields null rather than an error.
    if (provider == null) {
      return null;
    }
    return provider.get();
  }

  public static Object getValueByClass(ComponentRegistry registry, Class klass) {
    return registry.get(QualifiedKey.of(klass));
  }

  public static ValueProvider getProviderByClass(ComponentRegistry registry, Class klass) {
    return registry.getProvider(QualifiedKey.of(klass));
  }

  public static Set getSet(ComponentRegistry registry, QualifiedKey key) {
    return (Set) registry.getSetProvider(key).get();
  }

  public static Set getSetByClass(ComponentRegistry registry, Class klass) {
    return registry.getSet(QualifiedKey.of(klass));
  }
}
