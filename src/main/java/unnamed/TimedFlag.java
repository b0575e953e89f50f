package unnamed;

/**
 * Immutable snapshot of a named boolean flag together with its time.
 */
public final class TimedFlag {

  /**
   * Name of flag.
   */
  public final String name;
  /**
   * Value of flag
   */
  public final boolean flag;
  /**
   * Timestamp.
   */
  public final long timestamp;

  /**
   * @param name      Name of flag.
   * @param flag      Value of flag.
   * @param timestamp Timestamp.
   */
  public TimedFlag(String name, boolean flag, long timestamp) {
    this.name = name;
    this.flag = flag;
    this.timestamp = timestamp;
  }
}
