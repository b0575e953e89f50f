/*
 * Selector that yields another IndexedSelector for an integer index.
 */
package unnamed;

public interface IndexedSelector extends Selector {
   IndexedSelector selectIndex(int index);
}
