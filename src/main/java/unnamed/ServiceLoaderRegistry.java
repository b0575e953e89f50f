/*
 * Loads every ExceptionHandlerService implementation into a list once, when the class is
 * initialized, and offers a helper that forwards a throwable to the current thread's uncaught
 * exception handler.
 */
package unnamed;

import java.util.Collection;
import java.util.ServiceLoader;

public abstract class ServiceLoaderRegistry {
    /**
     * ServiceLoader uses the service interface's own class loader, and the whole iterator is
     * drained at class initialization.
     */
    public static final Collection services = (Collection) SequenceOps.toList(IteratorSequences.asSequence(
            ServiceLoader.load(ExceptionHandlerService.class, ExceptionHandlerService.class.getClassLoader())
                    .iterator()));

    public static final Collection getServices() {
        return services;
    }

    // Hands the throwable to the current thread's uncaught exception handler.
    public static final void handleUncaught(Throwable e) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
    }
}
