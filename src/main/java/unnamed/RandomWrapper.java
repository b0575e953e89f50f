package unnamed;

import java.util.Random;

/**
 * Hands out the Random to use.
 */
public abstract class RandomWrapper {
    /**
     * The Random callers draw from; each subclass decides which one.
     */
    public abstract Random get();
}
