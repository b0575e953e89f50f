/*
 * Exposes the Signal.Source this object reports.
 */
package unnamed;

public interface SignalSource {
    Signal.Source getSource();
}
