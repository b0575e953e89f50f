/*
 * Iterates the keys of a PreferenceMap's backing map as strings and refuses removal.
 */
package unnamed;

import java.util.Iterator;

public final class KeySetIterator implements Iterator {
    public final PreferenceMap map;
    public final Iterator iter;

    public KeySetIterator(PreferenceMap preferenceMap) {
        this.map = preferenceMap;
        // The iterator walks the backing map's live key set, not a copy.
        this.iter = PreferenceMap.getBackingMap(preferenceMap).keySet().iterator();
    }

    @Override
    public final String next() {
        return (String) this.iter.next();
    }

    @Override
    public final void remove() {
        // Removal is refused, so the backing map cannot be changed through this iterator.
        throw new UnsupportedOperationException("Remove not supported");
    }

    @Override
    public final boolean hasNext() {
        return this.iter.hasNext();
    }
}
