/*
 * Defines the DVD movie media type, with code 21 and disabled by default. It also defines its
 * icon, the preference key that includes it in the collection, and the seven built-in collection
 * statuses it offers.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class DvdMediaType extends MovieCategory {
    public DvdMediaType() {
        code = 21;
        name = "DVD";
        enabled = false;
    }

    /**
     * Returns a set of default collection statuses
     */
    @Override
    public Set<CollectionSubcategory> getValues() {
        // A new set is built on every call, so callers may change it without affecting later
        // calls. Being a HashSet, it has no defined iteration order.
        Set<CollectionSubcategory> statuses = new HashSet<>();
        // Owned
        CollectionSubcategory status = new CollectionSubcategory();
        // The ctIds run consecutively from 16809 for Owned to 16815 for For sale. Each status
        // keeps its own fixed id.
        status.setCtId(16809);
        // Every status gets the media type's code, 21, as its category.
        status.setCategoryId(code);
        status.setName("Owned");
        // Owned, Ordered, For trade and For sale count toward the collection. Rented, Wishlist and
        // Loaned do not.
        status.setAddToCollectionCount(true);
        // All seven statuses share display order 100000, so this value never ranks one status
        // above another.
        status.setDisplayOrder(100000);
        // Every status is marked as system owned.
        status.setSystemOwned(true);
        statuses.add(status);
        // Rented
        status = new CollectionSubcategory();
        status.setCtId(16810);
        status.setCategoryId(code);
        status.setName("Rented");
        status.setAddToCollectionCount(false);
        status.setDisplayOrder(100000);
        status.setSystemOwned(true);
        statuses.add(status);
        // Ordered
        status = new CollectionSubcategory();
        status.setCtId(16811);
        status.setCategoryId(code);
        status.setName("Ordered");
        status.setAddToCollectionCount(true);
        status.setDisplayOrder(100000);
        status.setSystemOwned(true);
        statuses.add(status);
        // Wishlist
        status = new CollectionSubcategory();
        status.setCtId(16812);
        status.setCategoryId(code);
        status.setName("Wishlist");
        status.setAddToCollectionCount(false);
        status.setDisplayOrder(100000);
        status.setSystemOwned(true);
        statuses.add(status);
        // Loaned
        status = new CollectionSubcategory();
        status.setCtId(16813);
        status.setCategoryId(code);
        status.setName("Loaned");
        status.setAddToCollectionCount(false);
        status.setDisplayOrder(100000);
        status.setSystemOwned(true);
        statuses.add(status);
        // For trade
        status = new CollectionSubcategory();
        status.setCtId(16814);
        status.setCategoryId(code);
        status.setName("For trade");
        status.setAddToCollectionCount(true);
        status.setDisplayOrder(100000);
        status.setSystemOwned(true);
        statuses.add(status);
        // For sale
        status = new CollectionSubcategory();
        status.setCtId(16815);
        status.setCategoryId(code);
        status.setName("For sale");
        status.setAddToCollectionCount(true);
        status.setDisplayOrder(100000);
        status.setSystemOwned(true);
        statuses.add(status);
        // Return the set with all statuses
        return statuses;
    }

    /**
     * Returns the icon associated with the media type.
     */
    @Override
    public int getIconResId() {
        // The icon comes from the shared DrawableIds table.
        return DrawableIds.ic_dvd;
    }

    /**
     * Returns the preference key that controls whether the media type is included in the collection.
     */
    @Override
    public String getPreferenceKey() {
        // The returned key string must stay the same, because changing it would lose what users
        // already stored under the old key.
        return "IncludeDVDInCollection";
    }
}
