package unnamed;

/**
 * Pending action that runs when executed.
 */
public abstract class BaseAction {
    /**
     * Nothing here stops an action from running more than once.
     */
    public abstract void execute();
}
