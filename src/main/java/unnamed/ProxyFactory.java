/*
 * Static helper that turns a ProxyTarget into a ProxyHandle through ProxyHandle.of.
 */
package unnamed;

public abstract class ProxyFactory {
    public static ProxyHandle wrap(ProxyTarget input) {
        return ProxyHandle.of(input);
    }

}
