package unnamed;

/**
 * Parameters passed to ResultCallback.notifyCallback.
 */
public interface RequestParams {
}
