/*
 * Callback interface that takes an object together with an int argument.
 */
package unnamed;

public interface PositionalConsumer {
    void accept(Object obj, int i);
}
