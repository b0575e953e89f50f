package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Returns the calling thread's ThreadLocalRandom, so each thread gets its own generator.
 */
public final class RandomProvider extends RandomWrapper {
  @Override
  public Random get() {
    return ThreadLocalRandom.current();
  }
}
