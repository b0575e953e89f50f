package unnamed;

import java.util.RandomAccess;

/** Base for list implementations that support random access. */
public abstract class RandomAccessList extends BaseList implements MutableListView, IndexedListView, RandomAccess {}
