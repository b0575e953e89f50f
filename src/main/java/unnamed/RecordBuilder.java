/*
 * Builds a LongEntry from its default instance, setting timestamp and count.
 */
package unnamed;

/**
 * Builder for {@link LongEntry}.
 */
public final class RecordBuilder extends
        MessageBuilder implements
        MessageAccessor {
    // The marker argument is not used.
    public RecordBuilder(BuilderMarker builderParent) {
        super(LongEntry.getDefaultInstance());
    }

    public final RecordBuilder setTimestamp(long value) {
        // Once built, the message goes through ensureMutable and the flag is cleared before
        // writing, and each setter returns this for chaining.
        if (isBuilt) {
            ensureMutable();
            isBuilt = false;
        }
        LongEntry.setTimestamp((LongEntry) message, value);

        return this;
    }

    public final RecordBuilder setCount(int value) {
        if (isBuilt) {
            ensureMutable();
            isBuilt = false;
        }
        LongEntry.setCount((LongEntry) message, value);

        return this;
    }
}
