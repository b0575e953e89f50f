package unnamed;

/**
 * Marker type of sinks (DefaultSink).
 */
public interface Sink {
}
