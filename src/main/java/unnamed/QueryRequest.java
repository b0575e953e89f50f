package unnamed;

/**
 * A request that is under way; listeners are handed it with a progress or error message.
 * JsonRequest, the base of every request, is one.
 */
public interface QueryRequest {
}
