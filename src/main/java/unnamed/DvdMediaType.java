package unnamed;

import java.util.HashSet;
import java.util.Set;

public class DvdMediaType extends MovieCategory {
    public DvdMediaType() {
        // Category id 21; every status below copies it, so it must be assigned before
        // getCollectionStatuses runs.
        id = 21;
        name = "DVD";
        defaultIncluded = false;
    }

    /**
     * Returns a set of default collection statuses
     */
    @Override
    public Set<CollectionStatus> getCollectionStatuses() {
        // A fresh set is built on every call, so callers may modify the result without affecting
        // later calls.
        Set<CollectionStatus> statuses = new HashSet<>();
        // Owned
        CollectionStatus status = new CollectionStatus();
        // The seven statuses take consecutive fixed ids 16809 to 16815 in this order; changing
        // them changes which stored statuses these entries match.
        status.setId(16809);
        status.setCategoryId(id);
        status.setName("Owned");
        // Owned, Ordered, For trade and For sale count as in the collection; Rented, Wishlist and
        // Loaned do not.
        status.setInCollection(true);
        // Every status shares position 100000, so this value gives no order among them.
        status.setPosition(100000);
        status.setBuiltIn(true);
        statuses.add(status);
        // Rented
        status = new CollectionStatus();
        status.setId(16810);
        status.setCategoryId(id);
        status.setName("Rented");
        status.setInCollection(false);
        status.setPosition(100000);
        status.setBuiltIn(true);
        statuses.add(status);
        // Ordered
        status = new CollectionStatus();
        status.setId(16811);
        status.setCategoryId(id);
        status.setName("Ordered");
        status.setInCollection(true);
        status.setPosition(100000);
        status.setBuiltIn(true);
        statuses.add(status);
        // Wishlist
        status = new CollectionStatus();
        status.setId(16812);
        status.setCategoryId(id);
        status.setName("Wishlist");
        status.setInCollection(false);
        status.setPosition(100000);
        status.setBuiltIn(true);
        statuses.add(status);
        // Loaned
        status = new CollectionStatus();
        status.setId(16813);
        status.setCategoryId(id);
        status.setName("Loaned");
        status.setInCollection(false);
        status.setPosition(100000);
        status.setBuiltIn(true);
        statuses.add(status);
        // For trade
        status = new CollectionStatus();
        status.setId(16814);
        status.setCategoryId(id);
        status.setName("For trade");
        status.setInCollection(true);
        status.setPosition(100000);
        status.setBuiltIn(true);
        statuses.add(status);
        // For sale
        status = new CollectionStatus();
        status.setId(16815);
        status.setCategoryId(id);
        status.setName("For sale");
        status.setInCollection(true);
        status.setPosition(100000);
        status.setBuiltIn(true);
        statuses.add(status);
        // Return the set with all statuses
        return statuses;
    }

    /**
     * Returns the icon associated with the media type.
     */
    @Override
    public int getIconResId() {
        return DrawableIds.ic_dvd;
    }

    /**
     * Returns the preference key that controls whether the media type is included in the collection.
     */
    @Override
    public String getPreferenceKey() {
        // Preference key for whether this media type is included in the collection; stored
        // settings are looked up under this exact string.
        return "IncludeDVDInCollection";
    }
}
