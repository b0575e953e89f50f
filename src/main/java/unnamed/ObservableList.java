/*
 * List that also keeps observers, can copy itself and returns items by index.
 */
package unnamed;

import java.util.List;

public interface ObservableList<E> extends List<E> {
    void addObserver(ListObserver observer);

    List getObservers();

    ObservableList<E> copy();
    E getItem(int index);
}
