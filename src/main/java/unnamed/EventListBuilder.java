/*
 * Builds an EventList message: each setter first copies the message if it was already built and
 * clears isBuilt, then writes through EventList's static setters and returns the builder for
 * chaining.
 */
package unnamed;

public final class EventListBuilder extends MessageBuilder implements MessageAccessor {

    public EventListBuilder(BuilderToken token) {
        super(EventList.getDefaultInstance());
    }

    public final EventListBuilder setCount(int value) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        EventList.setCount((EventList) message, value);
        return this;
    }

    public final EventListBuilder addAllItems(Iterable items) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        EventList.addAllItems((EventList) message, items);
        return this;
    }
}
