/*
 * Every thread it makes gets this one label as its name, so all threads of a pool using it share
 * that name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads that carry the given name.
 */
public final class LabeledThreadFactory implements ThreadFactory {
    public final String label;

    public LabeledThreadFactory(String label) {
        this.label = label;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, this.label);
    }
}
