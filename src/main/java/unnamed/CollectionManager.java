/*
 * Tracks a user's media collections. It builds a fixed list of category objects and writes their
 * subcategories into the collection database. It also keeps a modified date and a download date
 * for each category, stored as JSON in shared preferences. Saved filters are cached as JSON files
 * whose names encode the category, the 4K and 3D flags and the add-count setting. The constructor
 * only creates empty state, so initialize must run before the filter cache is used or the category
 * list is filled. Setting a date saves it at once, and removing a collection or rating an item
 * updates the modified date so that changes can be detected later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CollectionManager {

    /**
     * The session is held weakly, so this manager does not keep it alive; getSettings, getContext
     * and getDatabase all read it through get().
     */
    public WeakReference<SessionProperty> userRef;
    /**
     * Created in initialize; saveFilter, loadFilter and getCacheFile need it set first.
     */
    public CacheTask filterCache;
    public CollectionDates downloadDates;
    public CollectionDates modifiedDates;
    /**
     * Raw list of Category objects; the code below casts each element back to Category.
     */
    public ArrayList collections;
    /**
     * Set by refreshUpToDate; true only after a pass in which every subcategory upsert succeeded.
     */
    public boolean upToDate = false;

    public CollectionManager(SessionProperty user) {
        // A null user is logged and then rejected with throw null, which in Java raises a
        // NullPointerException.
        if (user == null) {
            Logger.log("user cannot be null");
            throw null;
        }
        userRef = new WeakReference<SessionProperty>(user);
        modifiedDates = new CollectionDates();
        downloadDates = new CollectionDates();
        collections = new ArrayList();
    }

    /**
     * Loads the stored dates and rebuilds the category list. Calling it again clears the list and
     * adds the same categories, rather than appending duplicates.
     */
    public void initialize() {
        filterCache = new CacheTask(getSettings().getAppContext(), "FilterCache");

        // Load modified dates
        modifiedDates = loadModifiedDates();
        if (modifiedDates == null) {
            modifiedDates = new CollectionDates();
        }

        // Load download dates
        downloadDates = loadDownloadDates();
        // When no JSON download dates are stored, every category takes the one older single
        // timestamp. If that key is missing too, the value is 0, so all dates become the epoch and
        // isUpdateDue treats each category as never downloaded.
        if (downloadDates == null) {
            // Fall back to the single stored last download date
            downloadDates = new CollectionDates();
            long lastDateUtcMillis = getContext().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE).getLong("LastCollectionDownloadDate", 0);
            Date latest = new Date(lastDateUtcMillis);
            downloadDates.setAllDates(latest);
        }

        // The order in which categories are added here is the order getEnabledCollections returns
        // them.
        collections.clear();
        collections.add(new Type7Category());
        collections.add(new DvdMediaType());
        collections.add(new Ps3CollectionFeature());
        collections.add(new Ps4Category());
        collections.add(new PS5CollectionItem());
        collections.add(new Type32Category());
        collections.add(new Xbox360CollectionOption());
        collections.add(new Type30Category());
        collections.add(new Type48Category());
        collections.add(new Type26Category());
        collections.add(new WiiUCollectionOption());

        collections.add(new Type33Category());
        collections.add(new Type34Category());
        collections.add(new Type36Category());
        collections.add(new NintendoSwitch2CollectionRule());

        collections.add(new PcGamesCollectionSettings());

        collections.add(new Type44Category());
        collections.add(new TvCategory());

        collections.add(new Type24Category());

        collections.add(new Type28Category());
        collections.add(new Type31Category());

        collections.add(new MoviesAnywhereCollectionSource());
        collections.add(new ComicsCategory());

        // This must come after the list is filled, because refreshUpToDate returns at once on an
        // empty list.
        refreshUpToDate();
    }

    public AccountManager getSettings() {
        return userRef.get().getAccountManager();
    }

    public Context getContext() {
        return userRef.get().getAccountManager().getAppContext();
    }

    public boolean isUpToDate()
    {
        return upToDate;
    }

    /**
     * Writes every subcategory of every category to the database and records whether all the
     * writes succeeded. Once upToDate is true, later calls do nothing, so after one fully
     * successful pass no more upserts happen.
     */
    public void refreshUpToDate() {
        if (collections == null || collections.isEmpty()) {
            return;
        }
        if (upToDate) {
            return;
        }

        boolean isUpToDate = true;

        CollectionDbAdapter r = getDatabase();
        for (Object o : collections) {
            Category collection = (Category) o;
            Set<CollectionSubcategory> subcategories = collection.getValues();
            for (CollectionSubcategory subcategory : subcategories) {
               long affected = r.upsertSubcategory(subcategory);
               // A -1 from the upsert means failure. After the first failure the flag stays false
               // for the rest of the loop, so one bad row leaves upToDate false and the next call
               // retries every row.
               if (!isUpToDate || affected == -1) {
                   isUpToDate = false;
               } else {
                   isUpToDate = true;
               }
            }
        }
        upToDate = isUpToDate;
    }

    /**
     * A stored per-category switch is written onto the category object itself, so callers holding
     * the same objects see the change. A category with no stored key keeps its current flag.
     */
    public List getEnabledCollections() {
        Context context = getContext();
        SharedPreferences pref = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        List enabledCollections = new ArrayList();
        for (Object o : collections) {
            Category collection = (Category) o;
            if (pref.contains(collection.getPreferenceKey())) {
                boolean value = pref.getBoolean(collection.getPreferenceKey(), true);
                collection.setEnabled(value);
            }
            if (collection.isEnabled()) {
                enabledCollections.add(collection);
            }
        }
        return enabledCollections;
    }

    /**
     * Returns null when no category has this id. The matching category gets the same preference
     * sync as in getEnabledCollections.
     */
    public Category getCollectionById(int id)
    {
        Context context = getContext();
        SharedPreferences pref = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        for (Object o : collections) {
            Category collection = (Category) o;
            if (collection.getId() == id) {
                if (pref.contains(collection.getPreferenceKey())) {
                    boolean value = pref.getBoolean(collection.getPreferenceKey(), true);
                    collection.setEnabled(value);
                }
                return collection;
            }
        }

        return null;
    }

    public ItemSummary queryCollection(MovieInfo filter)
    {
        ItemSummary summary = getDatabase().getCollectionCounts(filter);
        return summary;
    }

    public Date getLastModified()
    {
        return modifiedDates.getLatestDate();
    }

    public Date getModifiedDate(int type)
    {
        return modifiedDates.getDate(type);
    }

    public Date getDownloadDate(int type)
    {
        return downloadDates.getDate(type);
    }

    /**
     * Returns null when the key is absent or holds 0, whereas initialize turns 0 into the epoch.
     */
    public Date getLastDownloadDate()
    {
        Context context = getContext();
        SharedPreferences pref = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        long lastDateUtcMillis = pref.getLong("LastCollectionDownloadDate", 0);
        if (lastDateUtcMillis > 0) {
            Date date = new Date(lastDateUtcMillis);
            return date;
        }
        return null;
    }

    /**
     * Returns null when the context is missing, nothing is stored, the text does not parse as a
     * JSON object, or CollectionDates rejects it, so callers can fall back.
     */
    public CollectionDates loadModifiedDates()
    {
        CollectionDates collectionDates = null;
        if (getContext() != null) {
            SharedPreferences pref = getContext().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
            String datesString = pref.getString("CollectionModifiedDate", null);
            if (datesString != null) {
                Object datesObject;
                JSONObject datesJson;
                datesObject = null;
                try {
                    datesObject = new JSONTokener(datesString).nextValue();
                } catch (JSONException e) {
                }

                if (datesObject != null && datesObject instanceof JSONObject) {
                    datesJson = (JSONObject) datesObject;
                    CollectionDates newCollectionDates = new CollectionDates();
                    if (newCollectionDates.fromJson(datesJson)) {
                        collectionDates = newCollectionDates;
                    }
                }
            }
        }
        return collectionDates;
    }

    /**
     * Returns false without writing when there is no context or the dates give no JSON. commit
     * writes synchronously and returns whether the store succeeded.
     */
    public boolean saveModifiedDates()
    {
        if (getContext() == null) {
            return false;
        }
        JSONObject json = modifiedDates.toJson();
        if (json == null) {
            return false;
        }

        String datesString = json.toString();

        SharedPreferences pref = getContext().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putString("CollectionModifiedDate", datesString);
        boolean success = prefEditor.commit();
        return success;
    }

    /**
     * Follows the same parsing and null rules as loadModifiedDates, but reads the download-dates
     * key.
     */
    public CollectionDates loadDownloadDates()
    {
        CollectionDates collectionDates = null;
        if (getContext() != null) {
            SharedPreferences pref = getContext().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
            String datesString = pref.getString("CollectionDownloadDates", null);
            if (datesString != null) {
                Object datesObject;
                JSONObject datesJson;
                datesObject = null;
                try {
                    datesObject = new JSONTokener(datesString).nextValue();
                } catch (JSONException e) {
                }

                if (datesObject != null && datesObject instanceof JSONObject) {
                    datesJson = (JSONObject) datesObject;
                    CollectionDates newCollectionDates = new CollectionDates();
                    if (newCollectionDates.fromJson(datesJson)) {
                        collectionDates = newCollectionDates;
                    }
                }
            }
        }
        return collectionDates;
    }

    public boolean saveDownloadDates()
    {
        if (getContext() == null) {
            return false;
        }
        JSONObject json = downloadDates.toJson();
        if (json == null) {
            return false;
        }

        String datesString = json.toString();

        SharedPreferences pref = getContext().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putString("CollectionDownloadDates", datesString);
        boolean success = prefEditor.commit();
        return success;
    }

    /**
     * The file name built here must match the one built in loadFilter and getCacheFile, or a saved
     * filter is never found. For example, category 5 with 4K on, 3D off and addCount true gives
     * coll_5_4k_1.filter. No category and a null addCount give coll_-1_x.filter.
     */
    public boolean saveFilter(CollectionFilterBuilder builder)
    {
        if (builder == null) {
            return false;
        }
        JSONObject json = builder.toJson();
        if (json == null) {
            return false;
        }

        int categoryId = -1;
        if (builder.getFilterTemplate().getCategory() != null) {
            categoryId = builder.getFilterTemplate().getCategory().getId();
        }
        // The x marker keeps a null addCount apart from false, so the three states are cached in
        // three separate files.
        Boolean addCount = builder.getFilterTemplate().getAddCount();
        String xHd = "";
        if (builder.getFilterTemplate().getUltraHd() != null && builder.getFilterTemplate().getUltraHd()) {
            xHd = "_4k";
        }
        String x3d = "";
        if (builder.getFilterTemplate().getO3d() != null && builder.getFilterTemplate().getO3d()) {
            x3d = "_3d";
        }
        String xAddCount = "x";
        if (addCount != null) {
            xAddCount = addCount ? "1": "0";
        }
        String fileName = String.format("coll_%d%s%s_%s.filter", categoryId, xHd, x3d, xAddCount);
        boolean success = filterCache.writeJson(fileName, json);
        return success;
    }

    /**
     * Returns null if the file is missing or fails to load. A loaded builder is linked back to
     * this manager before it is returned.
     */
    public CollectionFilterBuilder loadFilter(MovieInfo filter, Boolean addCount)
    {
        int categoryId = -1;
        if (filter != null) {
            categoryId = filter.getCategoryId();
        }
        String xHd = "";
        if (filter != null && filter.getUltraHd() != null && filter.getUltraHd()) {
            xHd = "_4k";
        }
        String x3d = "";
        if (filter != null && filter.getO3d() != null && filter.getO3d()) {
            x3d = "_3d";
        }
        String xAddCount = "x";
        if (addCount != null) {
            xAddCount = addCount ? "1": "0";
        }
        String fileName = String.format("coll_%d%s%s_%s.filter", categoryId, xHd, x3d, xAddCount);
        JSONObject json = filterCache.readJson(fileName);
        if (json != null) {
            CollectionFilterBuilder newFilter = new CollectionFilterBuilder();
            if (newFilter.loadFromJson(json)) {
                newFilter.setCollection(this);
                return newFilter;
            }
        }
        return null;
    }

    /**
     * Returns the cache timestamp of the filter file for these settings, using the same naming
     * rules as saveFilter.
     */
    public Date getCacheFile(MovieInfo filter, Boolean addCount)
    {
        int categoryId = -1;
        if (filter != null) {
            categoryId = filter.getCategoryId();
        }
        String xHd = "";
        if (filter != null && filter.getUltraHd() != null && filter.getUltraHd()) {
            xHd = "_4k";
        }
        String x3d = "";
        if (filter != null && filter.getO3d() != null && filter.getO3d()) {
            x3d = "_3d";
        }
        String xAddCount = "x";
        if (addCount != null) {
            xAddCount = addCount ? "1": "0";
        }
        String fileName = String.format("coll_%d%s%s_%s.filter", categoryId, xHd, x3d, xAddCount);
        Date file = filterCache.getTimestamp(fileName);
        return file;
    }

    /**
     * Each setter saves the whole date set at once; the result of the save is not passed back.
     */
    public void setModifiedDate(Date date, int category)
    {
        modifiedDates.setDate(date, category);
        saveModifiedDates();
    }

    public void setDownloadDate(Date date, int category)
    {
        downloadDates.setDate(date, category);
        saveDownloadDates();
    }

    /**
     * Example: with an interval of 7 days the limit is 86400 * 7 * 1000 = 604,800,000 ms, so a
     * download eight days ago is due. Because && binds tighter than ||, a zero download time is
     * due whatever the interval. Otherwise an interval of 0 turns off time-based updates. Offline
     * mode returns false in both cases.
     */
    public boolean isUpdateDue(int category) {
        Context context = getContext();
        SharedPreferences pref = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        long ticks = getDownloadDate(category).getTime();
        int updateInterval = pref.getInt("CollectionUpdateInterval", 0);
        long nowTicks = (new Date()).getTime();

        // it is beyond the update interval (in days) or we have no record of ticks (so grabbing fresh one)
        if (ticks == 0 || ((nowTicks - ticks) > (86400 * updateInterval * 1000L)) && updateInterval > 0) {
            // no download in offline mode
            if (!getSettings().isOfflineMode())
                return true;
            else
                return false;
        }
        return false;
    }

    public CollectionDbAdapter getDatabase()
    {
        return userRef.get().getAccountManager().getCollectionDb();
    }

    /**
     * Marks the category modified now and sets its download date to the epoch, so isUpdateDue
     * reports it due at the next check unless the app is offline. Both dates change even when the
     * delete fails.
     */
    public boolean removeCollection(int categoryId)
    {
        boolean success = getDatabase().deleteItemsByCategory(categoryId);

        // Update the modified date
        setModifiedDate(new Date(), categoryId);

        // Reset the download date
        Date minDate = new Date(0);
        setDownloadDate(minDate, categoryId);

        return success;
    }

    /**
     * Updates the database with the new rating and marks the collection of the item as
     * modified.
     */
    public void onItemRated(int globalProductId, float userRating)
    {
        // Set the user rating in the database.
        CollectionDbAdapter r = getDatabase();
        if (r != null) {
            Cursor c = r.getItemByGlobalProductId(globalProductId);
            // Stays 0 when no row matches, which skips the modified-date update below.
            int categoryId = 0;
            if (c != null) {
                if (c.moveToFirst()) {
                    categoryId = c.getInt(c.getColumnIndex("categoryId"));
                }
                // The cursor is closed once the category has been read, before the rating is
                // written.
                if (!c.isClosed()) {
                    c.close();
                }
            }
            boolean saved = r.updateUserRating(globalProductId, userRating);
            // Only a saved rating for a known category marks that category as modified.
            if (saved && categoryId > 0) {
                setModifiedDate(new Date(), categoryId);
            }
        }

    }
}
