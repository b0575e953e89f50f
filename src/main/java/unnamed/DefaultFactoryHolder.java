/*
 * Holds the shared Factory: a volatile instance that starts as the DEFAULT factory, built once at
 * class load.
 */
package unnamed;

public abstract class DefaultFactoryHolder {

    public static final Factory DEFAULT;
    public static volatile Factory instance;

    public static Factory getInstance() {
        return instance;
    }

    static {
        DEFAULT = new DefaultFactory(null);
        instance = DEFAULT;
    }
}
