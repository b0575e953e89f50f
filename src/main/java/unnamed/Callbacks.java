package unnamed;

/**
 * Holder of the Handler marker that Callback2 extends.
 */
public abstract class Callbacks {
    /**
     * Empty, so implementing it adds no methods to a class.
     */
    public interface Handler {
    }
}
