package unnamed;

/**
 * Holder of the Source type of signals (SignalSource).
 */
public abstract class Signal {
    /**
     * Declares no methods; it only marks a type.
     */
    public interface Source {
    }
}
