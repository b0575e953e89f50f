/*
 * Indexed list base marked for random access, adding no members itself.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractImmutableList extends AbstractIndexedList implements CollectionInfoHolder, SequencedFluence, RandomAccess {}
