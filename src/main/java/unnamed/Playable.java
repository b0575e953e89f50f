/*
 * Lets callers ask an implementation whether it is available and get its Details and Source.
 */
package unnamed;

public interface Playable {
    boolean isAvailable();

    Details getDetails();

    Source getSource();
}
