/*
 * Maps a GeneratedMessage to its NEW_INSTANCE dispatch result, passing null arguments.
 */
package unnamed;

public final class ObjectFunction implements UnaryFunction {
    @Override
    public final Object apply(Object obj) {
        return ((GeneratedMessage) obj).dispatch(GeneratedMessage.Operation.NEW_INSTANCE, null, null);
    }
}
