package unnamed;

/**
 * A provider whose delegate can be set once after construction, via a call to {@link
 * #setDelegate(ValueProvider)}.
 *
 * <p>Until a delegate is set, {@link #get()} returns {@code null}.
 */
public class DeferredProvider implements ValueProvider {
    public static final ProviderConsumer NOOP_CONSUMER = provider -> {};
    public static final ValueProvider UNSET_PROVIDER = () -> null;

    public volatile ValueProvider delegate;
    public ProviderConsumer consumer;

    public DeferredProvider(ProviderConsumer consumer, ValueProvider delegate) {
        this.consumer = consumer;
        this.delegate = delegate;
    }

    /**
     * Creates a new empty instance of this class. A call to {@link #setDelegate(ValueProvider)} is expected in order to
     * store the provider of the underlying value.
     */
    public static DeferredProvider createEmpty() {
        return new DeferredProvider(NOOP_CONSUMER, UNSET_PROVIDER);
    }

    /**
     * Sets a delegate for providing values. This method should be called if the instance is constructed with the
     * {@link #createEmpty()} method.
     */
    public void setDelegate(ValueProvider delegate) {
        if (this.delegate == UNSET_PROVIDER) {
            ProviderConsumer consumer;
            synchronized (this) {
                consumer = this.consumer;
                this.consumer = null;
                this.delegate = delegate;
            }
            // Invoke the consumer outside the synchronization block
            consumer.accept(delegate);
            return;
        }
        // We already received a delegate
        StateChecks.fail("provide() can be called only once.");
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
