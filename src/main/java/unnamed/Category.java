/*
 * Base type for collection categories, each identified by an integer code. create maps a code to
 * its subclass, and two fixed id lists feed createDefaults and createSecondaries, which build one
 * fresh instance per id in list order. Instances carry display and state flags, while getValues,
 * the preference key, the icon and rating support are base defaults that subclasses can override.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Category {
    public String name;
    public int code;
    public boolean enabled;
    public boolean hidden;

    public boolean flagged = false;

    public boolean builtIn;
    /**
     * Starts true, unlike the other boolean flags, which default to false.
     */
    public boolean videoMedia = true;
    public boolean printMedia;
    public boolean hasIssues;


    /**
     * Codes 1–3, 5, 6, 8–15 and 17–19 share GenericCategory, which receives the code; the other
     * listed codes each get their own class. Any other code, such as 4, 22 or 10002, leaves
     * category null, so callers must check the result.
     */
    public static Category create(int paramInt) {
        Category category = null;
        switch (paramInt) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 19:
                category = new GenericCategory(paramInt);
                break;
            case 7:
                category = new Type7Category();
                break;
            case 16:
                category = new Ps3CollectionFeature();
                break;
            case 20:
                category = new TvCategory();
                break;
            case 21:
                category = new DvdMediaType();
                break;
            case 23:
                category = new Xbox360CollectionOption();
                break;
            case 24:
                category = new Type24Category();
                break;
            case 26:
                category = new Type26Category();
                break;
            case 27:
                category = new WiiUCollectionOption();
                break;
            case 28:
                category = new Type28Category();
                break;
            case 29:
                category = new Ps4Category();
                break;
            case 30:
                category = new Type30Category();
                break;
            case 31:
                category = new Type31Category();
                break;
            case 32:
                category = new Type32Category();
                break;
            case 33:
                category = new Type33Category();
                break;
            case 34:
                category = new Type34Category();
                break;
            case 35:
                category = new PcGamesCollectionSettings();
                break;
            case 36:
                category = new Type36Category();
                break;
            case 39:
                category = new ComicsCategory();
                break;
            case 41:
                category = new MoviesAnywhereCollectionSource();
                break;
            case 44:
                category = new Type44Category();
                break;
            case 47:
                category = new PS5CollectionItem();
                break;
            case 48:
                category = new Type48Category();
                break;
            case 49:
                category = new NintendoSwitch2CollectionRule();
                break;
            case 10000:
                category = new Type10000Category();
                break;
            case 10001:
                category = new AllGamesFilter();
                break;
        }
        return category;
    }

    // ordered default type ids for displaying
    public static Integer[] getDefaultTypeIds() {
        // Every id here has a case in create, so createDefaults returns all 15 categories in this
        // order; a new array is built on each call.
        return new Integer[] {16, 29, 47, 32, 23, 30, 48, 26, 27, 33, 34, 36, 49, 35, 44};
    }

    public static List<Category> createDefaults() {
        Integer[] typeIds = getDefaultTypeIds();
        List<Category> categoryList = new ArrayList<>();
        for (Integer typeId : typeIds) {
            Category category = Category.create(typeId);
            // Skips ids that create maps to null, so an unmapped id added to the list is dropped
            // rather than stored as a null entry.
            if (category != null) {
                categoryList.add(category);
            }
        }
        return categoryList;
    }

    public static Integer[] getSecondaryTypeIds(){
        // These ids are also all mapped by create, so createSecondaries yields six categories in
        // this order.
        return new Integer[] {7, 21, 24, 28, 31, 41};
    }

    public static List<Category> createSecondaries(){
        Integer[] typeIds = getSecondaryTypeIds();
        List<Category> categoryList = new ArrayList<>();
        for (Integer typeId : typeIds) {
            Category category = Category.create(typeId);
            // Same null filter as in createDefaults.
            if (category != null) {
                categoryList.add(category);
            }
        }
        return categoryList;
    }


    /**
     * Counts the set that getValues builds; the base implementation's set is always empty, giving
     * 0 unless a subclass overrides getValues.
     */
    public int getCount() {
        return getValues().size();
    }

    /**
     * Reads the name field through getName.
     */
    public String getLabel() {
        return getName();
    }

    /**
     * The built-in subcategories (collection types) of this category; the server sends the rest.
     */
    public Set getValues() {
        // Returns a new empty HashSet on each call, so changes made to the returned set are not
        // kept.
        return new HashSet();
    }

    /**
     * Null means the base class has no preference key.
     */
    public String getPreferenceKey() {
        return null;
    }

    /**
     * 0 is not a valid Android resource id, so the base class supplies no icon.
     */
    public int getIconResId() {
        return 0;
    }

    public boolean supportsUserRating() {
        return false;
    }

    /** Whether the user can hold products of this category in a collection. */
    public boolean isCollectable() {
        return true;
    }

    public int getId() {
        // Returns the code field rather than a separate id.
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Only enabled has a setter here; hidden and flagged are read through methods only.
     */
    public void setEnabled(boolean paramBoolean) {
        this.enabled = paramBoolean;
    }

    public boolean isHidden() {
        return this.hidden;
    }

}
