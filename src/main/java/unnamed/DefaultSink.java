/*
 * Single shared Sink instance, created once at class load.
 */
package unnamed;

public final class DefaultSink implements Sink {

    public static final Sink INSTANCE;

    static {
        DefaultSink sink = new DefaultSink();
        INSTANCE = sink;
    }
}
