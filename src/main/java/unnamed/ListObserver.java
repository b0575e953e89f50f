package unnamed;

/**
 * Observer of an ObservableList.
 */
public interface ListObserver {
}
