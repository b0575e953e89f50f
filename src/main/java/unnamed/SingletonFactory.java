/*
 * Exposes one shared FactoryType instance through the INSTANCE constant.
 */
package unnamed;

public final class SingletonFactory implements FactoryType {

  public static final FactoryType INSTANCE = new SingletonFactory();
}
