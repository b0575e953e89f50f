/*
 * Keeps a media collection, a catalogue cache, user subcategories and scan records in one SQLite
 * database, and turns filter, search and sort choices into SQL. DatabaseHelper creates or migrates
 * the four tables. The adapter holds the connection plus the isReadable and isWritable flags,
 * which openDatabase and a storage receiver set and which every method checks before touching the
 * database. Item queries combine buildFilterWhere and buildOrderBy and return cursors that the
 * caller closes, while readItem and the other readers map rows to objects. upsertCacheItem fills
 * the cache and copyCacheItemToCollection moves rows from it into the collection.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Collection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Callers get the shared instance from getInstance and must run openDatabase, or receive a mount
 * broadcast, before any read returns data. Until then each method sees its flag off and answers
 * null, 0, -1, false or an empty result. Apart from getInstance no method takes a lock, so every
 * thread works through the one shared SQLiteDatabase.
 */
public class CollectionDbAdapter {

    /**
     * The file name is resolved in the app's database directory; SQLiteOpenHelper opens or creates
     * the file on the first getWritableDatabase or getReadableDatabase call.
     */
    private static final String DATABASE_NAME = "Collection.db";
    /**
     * The schema version is handed to SQLiteOpenHelper. When a stored file has a lower version,
     * onUpgrade runs with that old number and this one. A new column therefore needs a bump here,
     * the column in onCreate, a new 'oldVersion < N' block in onUpgrade, and matching code in the
     * insert, copy and read methods.
     */
    private static final int DATABASE_VERSION = 14;
    
    /**
     * Set once by getInstance and then returned for every later call; it stays null until the
     * first call.
     */
    @Nullable
    public static CollectionDbAdapter instance;

    /**
     * These flags gate every method. When isReadable is false, reads return null, 0, -1 or an
     * empty result without touching database. isWritable gates inserts, updates, deletes and
     * transactions the same way. openDatabase recomputes both from what the open actually
     * achieved.
     */
    public boolean isReadable;
    public boolean isWritable;
    
    /**
     * This helper owns the underlying connection: database is whatever the helper handed out last,
     * and close() closes through it.
     */
    public final DatabaseHelper dbHelper;
    /**
     * The field is null before openDatabase succeeds and after close(). Methods dereference it
     * once their flag is true, so the flags and this field have to change together.
     */
    public SQLiteDatabase database;

    /**
     * The constructor leaves the database closed and both flags false, so nothing can be read
     * until openDatabase runs. The registered receiver keeps a reference to this adapter for as
     * long as it stays registered.
     */
    public CollectionDbAdapter(@NonNull Context context) {
        this.isReadable = false;
        this.database = null;
        this.isWritable = false;
        // Logs, then throws null, which Java turns into a NullPointerException, so construction
        // stops before any receiver is registered.
        if (context == null) {
            Logger.error("context cannot be null");
            throw null;
        } else {
            // Forwards each media broadcast to onMediaChanged, which reopens or closes the
            // database according to the new storage state. No handler is given at registration, so
            // onReceive runs on the main thread.
            BroadcastReceiver updateStorageState = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    CollectionDbAdapter.onMediaChanged(CollectionDbAdapter.this);
                }
                
            };
            // Only these two actions trigger a re-check. Any other storage change leaves the flags
            // as they were until the next matching broadcast or an explicit openDatabase call.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
            intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
            // The receiver is registered through ContextCompat with the flag value as given. It
            // stays registered for the lifetime of this adapter.
            ContextCompat.registerReceiver(context, updateStorageState, intentFilter, 4);
            // Creating the helper opens no file; SQLiteOpenHelper defers that to the first
            // getWritableDatabase or getReadableDatabase call, which openDatabase makes.
            this.dbHelper = new DatabaseHelper(context);
        }
    }

    /**
     * The anonymous receiver calls this static bridge, which only delegates to updateStorageState
     * on the given adapter.
     */
    public static void onMediaChanged(CollectionDbAdapter adapter) {
        adapter.updateStorageState();
    }

    /**
     * Returns the one adapter for the process, building it from the first context passed; contexts
     * given on later calls are ignored. Because the method is synchronized, two threads cannot
     * both see null and build two adapters, each registering its own receiver. The adapter
     * returned may still be closed, so callers check isOpen or call openDatabase.
     */
    @NonNull
    public static synchronized CollectionDbAdapter getInstance(@NonNull Context context) {
        if (CollectionDbAdapter.instance == null) {
            CollectionDbAdapter.instance = new CollectionDbAdapter(context);
        }
        return CollectionDbAdapter.instance;
    }
    
    /**
     * This SQLiteOpenHelper subclass owns schema creation and migration for the file named by
     * DATABASE_NAME at DATABASE_VERSION. The adapter uses it only through getWritableDatabase,
     * getReadableDatabase and close.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(@NonNull Context context) {
            // The null cursor factory makes queries return the framework's default cursor type.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        
        /**
         * Runs only when the file does not exist yet, and then onUpgrade is not called. These
         * statements must therefore describe the full current schema, including every column the
         * upgrade steps add.
         */
        @Override
        public void onCreate(@NonNull SQLiteDatabase database) {
            // The collection table holds the catalogue fields shared with the cache plus per-copy
            // fields: ctid, addedTimeStamp, comment, exludeFromMatcher, price, priceComment,
            // watched, watchedTimeStamp, seenInTheater, retailerId, rewatchedTimeStamp and
            // watchedCount. Column names are repeated as literal strings in every query,
            // ContentValues key and getColumnIndex call below, so the spelling here,
            // exludeFromMatcher included, must match them exactly.
            database.execSQL("create table collectableitem (_id integer primary key autoincrement, globalProductId integer, productId integer, categoryId integer, article varchar, title varchar, titleSort varchar, imageUrl varchar, url varchar, numUniqueItems integer, countryCode varchar, edition varchar, extended varchar, ctid integer, addedTimeStamp integer, comment varchar, exludeFromMatcher integer, price integer, priceComment varchar, watched integer, watchedTimeStamp integer, seenInTheater integer, retailerId integer, rewatchedTimeStamp integer, watchedCount integer, publisher varchar, year integer, runTime integer, yearFrom integer, yearTo integer, studio varchar, rating real, releaseTimeStamp integer, globalParentId integer, gtin varchar, imax integer, mpaa varchar, numVotes integer, o3d integer, oar varchar, releaseTimeStamp_UK integer, synopsis varchar, tv integer, tvseries integer, genreIds varchar, directorIds varchar, bundle integer, studioId integer, casingId integer, videoResId integer, userRating real, ultrahd integer, filmRatingId integer, multiplayer integer, motionId integer, slipCover integer, toyIncluded integer, digitalCopy integer, regions integer, videoCodecId integer, aspectRatioId integer, audioIds varchar, mediaId integer, retailerExclusiveId integer, numDiscs integer, encodingFormatId integer, colorHDR integer, sourceMaterialId integer, slipBox integer, embossedCover integer, innerPrint integer, reversibleCover integer);");
            // The cache table has the same catalogue columns as collectableitem without the
            // per-copy fields. copyCacheItemToCollection can therefore move a row across column by
            // column, leaving the per-copy columns NULL.
            database.execSQL("create table collectableitemcache (_id integer primary key autoincrement, globalProductId integer, productId integer, categoryId integer, article varchar, title varchar, titleSort varchar, imageUrl varchar, url varchar, numUniqueItems integer, countryCode varchar, edition varchar, extended varchar, publisher varchar, year integer, runTime integer, yearFrom integer, yearTo integer, studio varchar, rating real, releaseTimeStamp integer, globalParentId integer, gtin varchar, imax integer, mpaa varchar, numVotes integer, o3d integer, oar varchar, releaseTimeStamp_UK integer, synopsis varchar, tv integer, tvseries integer, genreIds varchar, directorIds varchar, bundle integer, studioId integer, casingId integer, videoResId integer, userRating real, ultrahd integer, filmRatingId integer, multiplayer integer, motionId integer, slipCover integer, toyIncluded integer, digitalCopy integer, regions integer, videoCodecId integer, aspectRatioId integer, audioIds varchar, mediaId integer, retailerExclusiveId integer, numDiscs integer, encodingFormatId integer, colorHDR integer, sourceMaterialId integer, slipBox integer, embossedCover integer, innerPrint integer, reversibleCover integer);");
            // Subcategory rows are matched on ctid rather than _id: upsertSubcategory,
            // querySubcategory and the joins in the item queries all use ctid, and
            // addToCollectionCount is the column the addCount filter tests.
            database.execSQL("create table collectionsubcategory (_id integer primary key autoincrement, ctid integer, categoryId integer, name varchar, systemOwned integer, displayOrder integer, addToCollectionCount integer, sort varchar);");
            // getScanSymbols and findScanSymbolsByData treat timeStamp in this scan table as
            // milliseconds and divide it by 1000 before formatting.
            database.execSQL("create table scansymbol (_id integer primary key autoincrement, data varchar, typeCode integer, typeName varchar, timeStamp integer, message varchar, statusMessage varchar);");
        }
        
        /**
         * Brings a file at oldVersion up to newVersion by adding columns. Only the first two steps
         * depend on an exact old version. From version 4 on, each step is guarded by 'oldVersion <
         * N', so a file several versions behind runs every later step in order.
         */
        @Override
        public void onUpgrade(@NonNull SQLiteDatabase database, int oldVersion, int newVersion) {
            // Logs both version numbers on every upgrade, before any statement runs.
            Log.w("MyMoviesDbAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion);
            // SQLiteOpenHelper calls this method only when the stored version is older, so inside
            // the helper this test holds. It matters only for a direct call with equal numbers.
            if (oldVersion != newVersion) {
                // A version 1 file gets the nine columns that version 2 introduced on both item
                // tables, plus statusMessage on the scan table.
                if (oldVersion == 1 && newVersion >= 2) {
                    database.execSQL("alter table scansymbol add statusMessage varchar");
                    database.execSQL("alter table collectableitem add globalParentId integer");
                    database.execSQL("alter table collectableitem add imax integer");
                    database.execSQL("alter table collectableitem add mpaa varchar");
                    database.execSQL("alter table collectableitem add numVotes integer");
                    database.execSQL("alter table collectableitem add o3d integer");
                    database.execSQL("alter table collectableitem add oar varchar");
                    database.execSQL("alter table collectableitem add releaseTimeStamp_UK integer");
                    database.execSQL("alter table collectableitem add synopsis varchar");
                    database.execSQL("alter table collectableitem add tv integer");
                    database.execSQL("alter table collectableitemcache add globalParentId integer");
                    database.execSQL("alter table collectableitemcache add imax integer");
                    database.execSQL("alter table collectableitemcache add mpaa varchar");
                    database.execSQL("alter table collectableitemcache add numVotes integer");
                    database.execSQL("alter table collectableitemcache add o3d integer");
                    database.execSQL("alter table collectableitemcache add oar varchar");
                    database.execSQL("alter table collectableitemcache add releaseTimeStamp_UK integer");
                    database.execSQL("alter table collectableitemcache add synopsis varchar");
                    database.execSQL("alter table collectableitemcache add tv integer");
                } else if (oldVersion == 2 && newVersion >= 3) {
                    database.execSQL("drop table collectableitemcache");
                    database.execSQL("create table collectableitemcache (_id integer primary key autoincrement, globalProductId integer, productId integer, categoryId integer, article varchar, title varchar, titleSort varchar, imageUrl varchar, url varchar, numUniqueItems integer, countryCode varchar, edition varchar, extended varchar, publisher varchar, year integer, runTime integer, yearFrom integer, yearTo integer, studio varchar, rating real, releaseTimeStamp integer, globalParentId integer, gtin varchar, imax integer, mpaa varchar, numVotes integer, o3d integer, oar varchar, releaseTimeStamp_UK integer, synopsis varchar, tv integer );");
                }
                // From here the steps are cumulative. Example: opening a version 5 file at version
                // 14 skips the first two branches and the '< 4' and '< 5' blocks, then runs the
                // nine blocks '< 6' through '< 14' in order. The leading 'oldVersion < newVersion'
                // test holds for any call the helper makes.
                if (oldVersion < newVersion && oldVersion < 4) {
                    database.execSQL("alter table collectableitem add tvseries integer");
                    database.execSQL("alter table collectableitem add genreIds varchar");
                    database.execSQL("alter table collectableitem add bundle integer");
                    database.execSQL("alter table collectableitem add studioId integer");
                    database.execSQL("alter table collectableitem add casingId integer");
                    database.execSQL("alter table collectableitem add videoResId integer");
                    database.execSQL("alter table collectableitemcache add tvseries integer");
                    database.execSQL("alter table collectableitemcache add genreIds varchar");
                    database.execSQL("alter table collectableitemcache add bundle integer");
                    database.execSQL("alter table collectableitemcache add studioId integer");
                    database.execSQL("alter table collectableitemcache add casingId integer");
                    database.execSQL("alter table collectableitemcache add videoResId integer");
                }
                // userRating is added to both tables as real, matching its declaration in
                // onCreate, so getFloat reads new and upgraded files the same way.
                if (oldVersion < newVersion && oldVersion < 5) {
                    database.execSQL("alter table collectableitem add userRating real");
                    database.execSQL("alter table collectableitemcache add userRating real");
                }
                // seenInTheater is a per-copy field, so only collectableitem gets it; the cache
                // table in onCreate has no such column either.
                if (oldVersion < newVersion && oldVersion < 6) {
                    database.execSQL("alter table collectableitem add seenInTheater integer");
                }
                if (oldVersion < newVersion && oldVersion < 7) {
                    database.execSQL("alter table collectableitem add directorIds varchar");
                    database.execSQL("alter table collectableitemcache add directorIds varchar");
                }
                // retailerId and rewatchedTimeStamp are per-copy fields and are added to
                // collectableitem only, matching onCreate.
                if (oldVersion < newVersion && oldVersion < 8) {
                    database.execSQL("alter table collectableitem add retailerId integer");
                    database.execSQL("alter table collectableitem add rewatchedTimeStamp integer");
                }
                if (oldVersion < newVersion && oldVersion < 9) {
                    database.execSQL("alter table collectableitem add ultrahd integer");
                    database.execSQL("alter table collectableitemcache add ultrahd integer");
                }
                if (oldVersion < newVersion && oldVersion < 10) {
                    database.execSQL("alter table collectableitem add filmRatingId integer");
                    database.execSQL("alter table collectableitemcache add filmRatingId integer");
                }
                // Each new column is added to both tables in turn, so after this block the cache
                // still mirrors every catalogue column that insertItem and upsertCacheItem write.
                if (oldVersion < newVersion && oldVersion < 11) {
                    database.execSQL("alter table collectableitem add multiplayer integer");
                    database.execSQL("alter table collectableitemcache add multiplayer integer");
                    database.execSQL("alter table collectableitem add motionId integer");
                    database.execSQL("alter table collectableitemcache add motionId integer");
                    database.execSQL("alter table collectableitem add slipCover integer");
                    database.execSQL("alter table collectableitemcache add slipCover integer");
                    database.execSQL("alter table collectableitem add toyIncluded integer");
                    database.execSQL("alter table collectableitemcache add toyIncluded integer");
                    database.execSQL("alter table collectableitem add digitalCopy integer");
                    database.execSQL("alter table collectableitemcache add digitalCopy integer");
                    database.execSQL("alter table collectableitem add regions integer");
                    database.execSQL("alter table collectableitemcache add regions integer");
                    database.execSQL("alter table collectableitem add videoCodecId integer");
                    database.execSQL("alter table collectableitemcache add videoCodecId integer");
                    database.execSQL("alter table collectableitem add aspectRatioId integer");
                    database.execSQL("alter table collectableitemcache add aspectRatioId integer");
                    database.execSQL("alter table collectableitem add audioIds varchar");
                    database.execSQL("alter table collectableitemcache add audioIds varchar");
                }
                if (oldVersion < newVersion && oldVersion < 12) {
                    database.execSQL("alter table collectableitem add mediaId integer");
                    database.execSQL("alter table collectableitemcache add mediaId integer");
                    database.execSQL("alter table collectableitem add retailerExclusiveId integer");
                    database.execSQL("alter table collectableitemcache add retailerExclusiveId integer");
                    database.execSQL("alter table collectableitem add numDiscs integer");
                    database.execSQL("alter table collectableitemcache add numDiscs integer");
                }
                if (oldVersion < newVersion && oldVersion < 13) {
                    database.execSQL("alter table collectableitem add encodingFormatId integer");
                    database.execSQL("alter table collectableitemcache add encodingFormatId integer");
                    database.execSQL("alter table collectableitem add colorHDR integer");
                    database.execSQL("alter table collectableitemcache add colorHDR integer");
                    database.execSQL("alter table collectableitem add sourceMaterialId integer");
                    database.execSQL("alter table collectableitemcache add sourceMaterialId integer");
                    database.execSQL("alter table collectableitem add slipBox integer");
                    database.execSQL("alter table collectableitemcache add slipBox integer");
                    database.execSQL("alter table collectableitem add embossedCover integer");
                    database.execSQL("alter table collectableitemcache add embossedCover integer");
                    database.execSQL("alter table collectableitem add innerPrint integer");
                    database.execSQL("alter table collectableitemcache add innerPrint integer");
                    database.execSQL("alter table collectableitem add reversibleCover integer");
                    database.execSQL("alter table collectableitemcache add reversibleCover integer");
                }
                // watchedCount belongs to the collection only. Rows that existed before this step
                // hold NULL in it, and readItem skips a NULL watchedCount.
                if (oldVersion < newVersion && oldVersion < 14) {
                    database.execSQL("alter table collectableitem add watchedCount integer");
                }
            }
        }
    }

    /**
     * Tries a writable connection first and, if that throws, a read-only one. Each flag ends up
     * true only if its mode actually opened, and the method returns whether any connection is
     * held. On an adapter that is already open, the helper hands back the connection it has
     * cached.
     */
    public boolean openDatabase() {
        try {
            // If the file is new or older than DATABASE_VERSION, onCreate or onUpgrade runs inside
            // this call; an SQLException they throw lands in the catch below.
            this.database = this.dbHelper.getWritableDatabase();
            this.isWritable = true;
            this.isReadable = true;
        } catch (SQLException e) {
            this.isWritable = false;
            this.isReadable = false;
        }

        // Fall back to read-only access when the database cannot be opened for writing
        if (!this.isWritable) {
            try {
                // getReadableDatabase itself tries a writable open first and falls back to
                // read-only only if that fails.
                this.database = this.dbHelper.getReadableDatabase();
                this.isReadable = true;
            } catch (SQLException e) {
                this.isReadable = false;
            }
        }

        // Both attempts failed; clearing the field keeps database null whenever both flags are
        // false.
        if (!this.isReadable && !this.isWritable) {
            this.database = null;
        }

        // Callers that ignore this value can still call isOpen, which reads the same flags.
        return this.database != null;
    }

    /**
     * Called from the storage receiver. The flags set in the two mounted branches are provisional,
     * because openDatabase overwrites both with what the open actually achieved. A 'mounted_ro'
     * state therefore still ends writable if the database file opens for writing. Only the last
     * branch's false values survive, and that branch also closes the connection.
     */
    public final void updateStorageState() {
        String externalStorageState = Environment.getExternalStorageState();
        // Environment reports the storage state as plain strings; 'mounted' and 'mounted_ro' are
        // the two mounted states.
        if ("mounted".equals(externalStorageState)) {
            this.isReadable = true;
            this.isWritable = true;
            this.openDatabase();
        } else if ("mounted_ro".equals(externalStorageState)) {
            this.isReadable = true;
            this.isWritable = false;
            this.openDatabase();
        } else {
            // Any other state clears both flags before closing, so every later call returns its
            // empty result until storage is mounted again.
            this.isReadable = false;
            this.isWritable = false;
            this.close();
        }
    }

    /**
     * Reflects only the two flags, not database itself; updateStorageState clears both flags
     * before it closes.
     */
    public boolean isOpen() {
        return this.isReadable || this.isWritable;
    }

    /**
     * Closes the connection the helper opened and drops the field. The flags are left as they are;
     * updateStorageState resets them itself before calling this.
     */
    public void close() {
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }

        this.database = null;
    }

    /**
     * Begins a transaction on the shared connection when writable. When not writable, this call
     * and the matching setTransactionSuccessful and endTransaction are all no-ops, so callers can
     * bracket their writes the same way in either state. Each begin must be paired with an
     * endTransaction on the same thread.
     */
    public void beginTransaction() {
        if (!this.isWritable) {
            return;
        }
        
        this.database.beginTransaction();
    }

    /**
     * Marks the current transaction to commit at endTransaction; without this call, endTransaction
     * rolls the writes back.
     */
    public void setTransactionSuccessful() {
        if (!this.isWritable) {
            return;
        }
        
        this.database.setTransactionSuccessful();
    }

    /**
     * Commits if setTransactionSuccessful ran since the matching begin, and otherwise rolls back.
     * Transactions nest, and the outermost end decides the outcome for all of them.
     */
    public void endTransaction() {
        if (!this.isWritable) {
            return;
        }
        
        this.database.endTransaction();
    }

    /**
     * Counts every cache row with one count(*) query and reads the count from column 0. Returns 0
     * when not readable or when the cursor is null or has no row.
     */
    public int getCacheCount() {
        if (!this.isReadable) {
            return 0;
        }

        int result = 0;
        String query = "select count(*) from collectableitemcache";
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Counts collection rows that pass the filter: sumItems is the number of rows and
     * sumUniqueItems the total of their numUniqueItems. Example: three matching rows with
     * numUniqueItems 1, 1 and 4 give ItemSummary(3, 6). A null filter counts the whole table,
     * because buildFilterWhere then returns just '1'.
     */
    @Nullable
    public ItemSummary getCollectionCounts(@Nullable MovieInfo filter) {
        if (!this.isReadable) {
            return null;
        }

        StringBuilder query = new StringBuilder("select count(1) as sumItems, sum(numUniqueItems) as sumUniqueItems from collectableitem");
        // buildFilterWhere mentions collectionsubcategory.addToCollectionCount only when
        // getAddCount is non-null, so the join is added under exactly the same test. With the
        // join, items whose ctid has no subcategory row drop out of the counts.
        if (filter != null && filter.getAddCount() != null) {
            query.append(" inner join collectionsubcategory on collectableitem.ctid = collectionsubcategory.ctid");
        }

        String where = this.buildFilterWhere(filter);
        // The clause always starts with '1', so the 'where' keyword is never followed by nothing,
        // even when no filter field is set.
        query.append(" where ").append(where);

        Cursor cursor = this.database.rawQuery(query.toString(), null);
        // The zero defaults stand when the cursor is null, has no row or lacks a named column.
        int sumItems = 0;
        int sumUniqueItems = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("sumItems");
                if (index != -1) {
                    sumItems = cursor.getInt(index);
                }

                index = cursor.getColumnIndex("sumUniqueItems");
                if (index != -1) {
                    sumUniqueItems = cursor.getInt(index);
                }
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return new ItemSummary(sumItems, sumUniqueItems);
    }

    /**
     * Builds, but does not read, a cursor over collection items whose globalProductId is in the
     * given collection and which also pass the filter. The caller owns the cursor and must close
     * it; getItems does that through readItems. Returns null when the adapter is not readable or
     * there are no ids.
     */
    @Nullable
    public final Cursor queryItemsByIds(@NonNull Collection collection, @Nullable MovieInfo movieInfo) {
        if (!this.isReadable) {
            return null;
        }
        if (collection.isEmpty()) {
            return null;
        }

        StringBuilder itemsStr = new StringBuilder();

        // The raw collection is cast to Integer elements, so an element of any other type throws
        // ClassCastException here. The ids are joined with commas, e.g. 12, 40 and 7 become
        // '12,40,7', and written straight into the SQL; as integers they need no quoting.
        for (Integer id : (Collection<Integer>) collection) {
            if (itemsStr.length() > 0) {
                itemsStr.append(",");
            }
            itemsStr.append(id);
        }

        String where = this.buildFilterWhere(movieInfo);
        // The inner join is always present here, so only items whose ctid matches a subcategory
        // row come back, and the filter may name collectionsubcategory columns. Rows are sorted by
        // addToCollectionCount descending, then by categoryId, then by upper-cased titleSort.
        // SELECT * returns the columns of both tables, so the subcategory's _id, ctid and
        // categoryId share names with item columns.
        String query = "SELECT * FROM " + "collectableitem" + " INNER JOIN " + "collectionsubcategory" + " ON collectableitem.ctid = collectionsubcategory.ctid " + "WHERE " + "globalProductId" + " IN (" + itemsStr + ") AND " + where + " ORDER BY collectionsubcategory.addToCollectionCount DESC, " + "categoryId" + " ASC," + "UPPER(" + "titleSort" + ") ASC";

        return this.database.rawQuery(query, null);
    }

    /**
     * Maps the cursor from queryItemsByIds to CollectableItem objects. readItems returns an empty
     * list for a null cursor, so an unreadable adapter or an empty id collection yields an empty
     * list rather than null.
     */
    @Nullable
    public List getItems(@NonNull Collection globalProductIds, @Nullable MovieInfo filter) {
        return this.readItems(this.queryItemsByIds(globalProductIds, filter));
    }

    /**
     * Returns the first collection row with this productId and categoryId as an item. Null comes
     * back when the adapter is unreadable, when no row matches, or when readItem cannot build an
     * item from the row.
     */
    @Nullable
    public CollectableItem getItem(int productId, int categoryId) {
        Cursor cursor = this.queryItem(productId, categoryId);
        if (cursor != null) {
            // The result of moveToFirst is not checked. On an empty cursor the position lands past
            // the end, isAfterLast is true, and readItem returns null.
            cursor.moveToFirst();
            CollectableItem item = this.readItem(cursor);
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return item;
        }

        return null;
    }

    /**
     * Returns a cursor over the collection rows that match both ids; the caller must close it.
     * Both values are ints, so concatenating them into the SQL needs no quoting. Null when not
     * readable.
     */
    @Nullable
    public Cursor queryItem(int productId, int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        // With productId 77 and categoryId 2 the text reads 'select * from collectableitem where
        // productId=77 and categoryId=2'.
        String query = "select * from " + "collectableitem" + " where " + "productId" + "=" + productId + " and " + "categoryId" + "=" + categoryId;
        Cursor cursor = this.database.rawQuery(query,null);
        return cursor;
    }

    /**
     * Overwrites the per-copy fields of the collection rows identified by productId and categoryId
     * and reports whether any row changed. categoryId2 is stored in the ctid column, which is the
     * key the subcategory joins use. Catalogue columns are left alone, and null Boolean, Integer
     * or Long arguments store SQL NULL. Returns false without writing when not writable.
     */
    public boolean updateItem(int productId, int categoryId, int categoryId2, boolean watched, long watchedDate, long addedDate, String comment, int price, String priceComment, boolean excludeFromMatcher, Boolean seenInTheater, Integer retailerId, Long rewatchedDate, Integer watchedCount) {
        if (!this.isWritable) {
            return false;
        }

        ContentValues args = new ContentValues();
        args.put("ctid", categoryId2);
        // Booleans are bound as 1 or 0, which readItem turns back into booleans with '!= 0'.
        args.put("watched", watched);
        args.put("watchedTimeStamp", watchedDate);
        args.put("addedTimeStamp", addedDate);
        args.put("comment", comment);
        args.put("price", price);
        args.put("priceComment", priceComment);
        args.put("exludeFromMatcher", excludeFromMatcher);
        args.put("seenInTheater", seenInTheater);
        args.put("retailerId", retailerId);
        args.put("rewatchedTimeStamp", rewatchedDate);
        args.put("watchedCount", watchedCount);

        String where = "productId=" + productId + " and categoryId=" + categoryId;
        String[] whereArgs = null;
        // update returns the number of rows changed. insertItem does not prevent duplicates, so
        // several rows can share a productId and categoryId, and then all of them change.
        boolean result = this.database.update("collectableitem",args, where, whereArgs) > 0;
        return result;
    }

    /**
     * Writes the same user rating into the collection and the cache for one globalProductId. The
     * two updates are independent statements with no transaction of their own. The result is true
     * when at least one table had a matching row.
     */
    public boolean updateUserRating(int globalProductId, float userRating) {
        if (!this.isWritable) {
            return false;
        }

        ContentValues args = new ContentValues();
        args.put("userRating", userRating);

        // Update item in collection
        String where = "globalProductId=" + globalProductId;
        // whereArgs stays null because the id is already part of the clause as digits.
        String[] whereArgs = null;

        int res = this.database.update("collectableitem", args, where, whereArgs);
        boolean updatedItem = res > 0;

        // Update item in cache
        res = this.database.update("collectableitemcache", args, where, whereArgs);
        boolean updatedCache = res > 0;
        return updatedItem || updatedCache;
    }

    /**
     * Returns a cursor over every collection row with this globalProductId; several copies of one
     * product can match. The caller closes it; null when not readable.
     */
    @Nullable
    public Cursor getItemByGlobalProductId(long globalProductId) {
        if (!this.isReadable) {
            return null;
        }

        String where = "select * from " + "collectableitem" + " where " + "globalProductId" + "=" + globalProductId;
        Cursor cursor = this.database.rawQuery(where,null);
        return cursor;
    }

    /**
     * Returns a cursor over the row with this _id, at most one since _id is the primary key. The
     * caller closes it.
     */
    @Nullable
    public Cursor getItemById(long id) {
        if (!this.isReadable) {
            return null;
        }

        String where = "select * from " + "collectableitem" + " where " + "_id" + "=" + id;
        Cursor cursor = this.database.rawQuery(where,null);
        return cursor;
    }

    /**
     * Returns a cursor over filtered collection items in the order buildOrderBy produces; the
     * caller closes it or passes it to readItems. The sort category comes from the filter, so a
     * null filter sorts without a category and only the category-independent orders apply.
     */
    @Nullable
    public Cursor queryItems(@Nullable MovieInfo filter, SortOrder sortOrder) {
        if (!this.isReadable) {
            return null;
        }

        StringBuilder query = new StringBuilder();
        query.append("select ");
        // Selecting collectableitem.* instead of * keeps the subcategory's _id, ctid, categoryId
        // and other columns out of the result when the join is added, so readItem sees item values
        // only.
        query.append("collectableitem").append(".* from ").append("collectableitem");
        // This is the same test buildFilterWhere uses before naming collectionsubcategory; the two
        // must stay in step, or the query names a table that is not joined.
        if (filter != null && filter.getAddCount() != null) {
            query.append(" inner join ").append("collectionsubcategory");
            query.append(" on ").append("collectableitem").append(".").append("ctid");
            query.append(" = ").append("collectionsubcategory").append(".").append("ctid");
        }

        String where = this.buildFilterWhere(filter);
        query.append(" where ");
        query.append(where);
        Category category = null;
        if (filter != null) {
            category = filter.getCategory();
        }

        String orderBy = this.buildOrderBy(category, sortOrder);
        query.append(orderBy);

        String q = query.toString();
        Cursor cursor = this.database.rawQuery(q, null);
        return cursor;
    }

    /**
     * Works like queryItems but also narrows by free text. Returns null, not a cursor over
     * everything, when the adapter is unreadable, the filter is null, or the text is null or only
     * whitespace. The caller closes the cursor.
     */
    @Nullable
    public Cursor searchItems(@Nullable MovieInfo filter, int filterBy, String filterText, SortOrder sortOrder) {
        if (!this.isReadable) {
            return null;
        }
        if (filter == null) {
            return null;
        }
        if (filterText == null) {
            return null;
        }

        filterText = filterText.trim();
        if (filterText.isEmpty()) {
            return null;
        }

        StringBuilder query = new StringBuilder();
        query.append("select ");
        query.append("collectableitem").append(".* from ").append("collectableitem");
        if (filter.getAddCount() != null) {
            query.append(" inner join ").append("collectionsubcategory");
            query.append(" on ").append("collectableitem").append(".").append("ctid");
            query.append(" = ").append("collectionsubcategory").append(".").append("ctid");
        }

        String where = this.buildFilterWhere(filter);
        query.append(" where ");
        query.append(where);
        // Every word becomes its own 'and' clause, so all words must match, in any order. Example:
        // 'star  wars' splits on the run of spaces into 'star' and 'wars', which become two LIKE
        // tests, '%star%' and '%wars%'.
        String[] words = filterText.split("\\s+");

        for (int i = 0; i < words.length; ++i) {
            String test = words[i];
            // Words are wrapped in % unless they already start or end with one, so 'dvd' becomes
            // '%dvd%' and '%dvd' only gains the trailing %. LIKE in SQLite ignores ASCII case, so
            // 'Dvd' matches too.
            if (!test.startsWith("%")) {
                test = "%" + test;
            }
            if (!test.endsWith("%")) {
                test = test + "%";
            }

            // sqlEscapeString adds the outer quotes and doubles any single quote, so %O'Neil%
            // becomes '%O''Neil%' in the SQL. It leaves % and _ alone, so those characters typed
            // by the user still act as LIKE wildcards.
            String safeText = DatabaseUtils.sqlEscapeString(test);
            // Mode 0 matches the title, or the article when that is not the literal text 'None',
            // so a word found only in the article still finds the item.
            if (filterBy == 0) {
                test = "title like " + safeText + " or (" + "article" + " like " + safeText + " and " + "article" + "<>'None')";
                query.append(" and (");
                query.append(test);
                query.append(") ");
            } else if (filterBy == 1) {
                query.append(" and ").append("studio");
                query.append(" like ");
                query.append(safeText);
            } else if (filterBy == 2) {
                query.append(" and ").append("publisher");
                query.append(" like ");
                query.append(safeText);
            } else if (filterBy == 3) {
                query.append(" and ").append("gtin");
                query.append(" like ");
                query.append(safeText);
            } else if (filterBy == 4) {
                query.append(" and ").append("edition");
                query.append(" like ");
                query.append(safeText);
            } else if (filterBy == 5) {
                query.append(" and ").append("extended");
                query.append(" like ");
                query.append(safeText);
            } else if (filterBy == 6) {
                test = "(title like " + safeText + ")";
                test = test + " or (" + "article" + " like " + safeText + " and " + "article" + "<>'None')";
                test = test + " or (" + "extended" + " like " + safeText + ")";
                test = test + " or (" + "edition" + " like " + safeText + ")";
                query.append(" and (");
                query.append(test);
                query.append(") ");
            } else if (filterBy == 7) {
                query.append(" and ").append("comment");
                query.append(" like ");
                query.append(safeText);
            }
        }

        // filter is known to be non-null here, so its category always feeds the sort.
        Category category = filter.getCategory();
        String orderBy = this.buildOrderBy(category, sortOrder);
        query.append(orderBy);

        String q = query.toString();
        Cursor cursor = this.database.rawQuery(q, null);
        return cursor;
    }

    /**
     * Inserts a new collection row from every field the item exposes, without looking for an
     * existing row with the same productId and categoryId. Returns the new _id, or -1 when not
     * writable; SQLiteDatabase.insert also returns -1 when the insert itself fails.
     */
    public long insertItem(@NonNull CollectableItem item) {
        if (!this.isWritable) {
            return -1L;
        }

        // These base fields are written for every item type. The ones up to retailerExclusiveId
        // mirror the cache table's columns, and the ones from ctid on are per-copy.
        ContentValues args = new ContentValues();
        args.put("globalProductId", item.getGroupId());
        args.put("productId", item.getProductId());
        args.put("categoryId", item.getCategoryId());
        args.put("article", item.getThe());
        args.put("title", item.getTitle());
        args.put("titleSort", item.getTitleSort());
        args.put("imageUrl", item.getCoverUrl());
        args.put("url", item.getUrl());
        args.put("numUniqueItems", item.getNumUniqueItems());
        args.put("countryCode", item.getCountryCode());
        args.put("edition", item.getEdition());
        args.put("extended", item.getExtended());
        args.put("rating", item.getRating());
        args.put("userRating", item.getUserRating());
        args.put("retailerExclusiveId", item.getRetailerExclusiveId());
        args.put("ctid", item.getCtId());
        args.put("addedTimeStamp", item.getDateAdded());
        args.put("comment", item.getComment());
        args.put("exludeFromMatcher", item.getExclude());
        args.put("price", item.getPrice());
        args.put("priceComment", item.getPriceComment());
        args.put("watched", item.getWatched());
        args.put("watchedTimeStamp", item.getDateWatched());
        args.put("seenInTheater", item.getSeenInTheater());
        args.put("retailerId", item.getRetailerId());
        args.put("rewatchedTimeStamp", item.getDateReWatched());
        args.put("watchedCount", item.getWatchedCount());
        // The subtype blocks run in this order, and a later one overwrites shared keys. If an item
        // were both MovieInfo2 and Type20Item, the Type20Item values would win
        // for runTime, years, o3d, tv, tvseries, genreIds and directorIds.
        if (item instanceof GtinProduct) {
            // Only GtinProduct items add gtin. For any other type that column stays NULL, as do
            // all subtype columns below that the item's types do not cover.
            GtinProduct gtinItem = (GtinProduct)item;
            args.put("gtin", gtinItem.getGtin());
        }

        if (item instanceof JsonItem) {
            JsonItem gameItem = (JsonItem)item;
            args.put("publisher", gameItem.getPublisher());
            args.put("year", gameItem.getYear());
            args.put("o3d", gameItem.getO3d());
            args.put("multiplayer", gameItem.getMultiplayer());
            args.put("motionId", gameItem.getMotionId());
        }

        // publisher and year from Type39Item replace those from JsonItem when a type implements
        // both.
        if (item instanceof Type39Item) {
            Type39Item publishedItem = (Type39Item)item;
            args.put("publisher", publishedItem.getPublisher());
            args.put("year", publishedItem.getYear());
        }

        if (item instanceof MovieInfo2) {
            MovieInfo2 movieItem = (MovieInfo2)item;
            args.put("runTime", movieItem.getRuntime());
            args.put("yearFrom", movieItem.getReleaseYear());
            args.put("yearTo", movieItem.getReleaseMonth());
            args.put("studio", movieItem.getStudio());
            args.put("releaseTimeStamp", movieItem.getReleaseTimestamp());
            args.put("globalParentId", movieItem.getMovieId());
            args.put("o3d", movieItem.getThreeD());
            args.put("tv", movieItem.getTv());
            args.put("tvseries", movieItem.getTvSeries());
            args.put("genreIds", movieItem.getGenreIds());
            args.put("bundle", movieItem.getBundle());
            args.put("studioId", movieItem.getStudioId());
            args.put("casingId", movieItem.getCasingId());
            args.put("videoResId", movieItem.getVidResId());
            args.put("directorIds", movieItem.getDirectors());
            args.put("ultrahd", movieItem.getUltraHd());
            args.put("filmRatingId", movieItem.getMpaaId());
            args.put("slipCover", movieItem.getSlipCover());
            args.put("toyIncluded", movieItem.getToy());
            args.put("digitalCopy", movieItem.getDigitalCopy());
            args.put("regions", movieItem.getRegions());
            args.put("videoCodecId", movieItem.getVidCodecId());
            args.put("aspectRatioId", movieItem.getArId());
            args.put("audioIds", movieItem.getAudioIds());
            args.put("mediaId", movieItem.getMediaId());
            args.put("numDiscs", movieItem.getNumDiscs());
            args.put("encodingFormatId", movieItem.getEncFmtId());
            args.put("colorHDR", movieItem.getUltraHdHdr());
            args.put("sourceMaterialId", movieItem.getUltraHdSrcMatId());
            args.put("slipBox", movieItem.getSlipBox());
            args.put("embossedCover", movieItem.getEmbossed());
            args.put("innerPrint", movieItem.getInnerPrint());
            args.put("reversibleCover", movieItem.getRevCover());
        }

        if (item instanceof Type20Item) {
            Type20Item movieItem = (Type20Item)item;
            args.put("runTime", movieItem.getRuntime());
            args.put("yearFrom", movieItem.getReleaseYear());
            args.put("yearTo", movieItem.getReleaseMonth());
            args.put("releaseTimeStamp", movieItem.getReleaseTimestamp());
            args.put("releaseTimeStamp_UK", movieItem.getReleaseTimeStampUk());
            args.put("imax", movieItem.getImax());
            args.put("mpaa", movieItem.getMpaa());
            args.put("numVotes", movieItem.getNumVotes());
            args.put("o3d", movieItem.getThreeD());
            args.put("oar", movieItem.getOar());
            args.put("synopsis", movieItem.getSynopsis());
            args.put("tv", movieItem.getTv());
            args.put("tvseries", movieItem.getTvSeries());
            args.put("genreIds", movieItem.getGenreIds());
            args.put("directorIds", movieItem.getDirectors());
        }

        // Columns not put into args are stored as NULL.
        long result = this.database.insert("collectableitem", null, args);
        return result;
    }

    /**
     * Stores the catalogue fields of an item in the cache, updating the rows for its
     * globalProductId or inserting a new one. Per-copy fields are not written, because the cache
     * table has no such columns. Returns the _id of the inserted row or of a matching row found
     * after an update, or -1 when not writable, when the item is null or when the insert fails.
     */
    public long upsertCacheItem(@Nullable CollectableItem item) {
        if (!this.isWritable) {
            return -1L;
        }
        if (item == null) {
            return -1L;
        }

        // The base fields match insertItem's up to retailerExclusiveId. The subtype blocks below
        // repeat insertItem's and overwrite shared keys in the same order.
        ContentValues args = new ContentValues();
        args.put("globalProductId", item.getGroupId());
        args.put("productId", item.getProductId());
        args.put("categoryId", item.getCategoryId());
        args.put("article", item.getThe());
        args.put("title", item.getTitle());
        args.put("titleSort", item.getTitleSort());
        args.put("imageUrl", item.getCoverUrl());
        args.put("url", item.getUrl());
        args.put("numUniqueItems", item.getNumUniqueItems());
        args.put("countryCode", item.getCountryCode());
        args.put("edition", item.getEdition());
        args.put("extended", item.getExtended());
        args.put("rating", item.getRating());
        args.put("userRating",item.getUserRating());
        args.put("retailerExclusiveId", item.getRetailerExclusiveId());
        if (item instanceof GtinProduct) {
            GtinProduct gtinItem = (GtinProduct)item;
            args.put("gtin", gtinItem.getGtin());
        }

        if (item instanceof JsonItem) {
            JsonItem gameItem = (JsonItem)item;
            args.put("publisher", gameItem.getPublisher());
            args.put("year", gameItem.getYear());
            args.put("o3d", gameItem.getO3d());
            args.put("multiplayer", gameItem.getMultiplayer());
            args.put("motionId", gameItem.getMotionId());
        }

        if (item instanceof Type39Item) {
            Type39Item publishedItem = (Type39Item)item;
            args.put("publisher", publishedItem.getPublisher());
            args.put("year", publishedItem.getYear());
        }
        if (item instanceof MovieInfo2) {
            MovieInfo2 movieItem = (MovieInfo2)item;
            args.put("runTime", movieItem.getRuntime());
            args.put("yearFrom", movieItem.getReleaseYear());
            args.put("yearTo", movieItem.getReleaseMonth());
            args.put("studio", movieItem.getStudio());
            args.put("releaseTimeStamp", movieItem.getReleaseTimestamp());
            args.put("globalParentId", movieItem.getMovieId());
            args.put("o3d", movieItem.getThreeD());
            args.put("tv", movieItem.getTv());
            args.put("tvseries", movieItem.getTvSeries());
            args.put("genreIds", movieItem.getGenreIds());
            args.put("bundle", movieItem.getBundle());
            args.put("studioId", movieItem.getStudioId());
            args.put("casingId", movieItem.getCasingId());
            args.put("videoResId", movieItem.getVidResId());
            args.put("directorIds", movieItem.getDirectors());
            args.put("ultrahd", movieItem.getUltraHd());
            args.put("filmRatingId", movieItem.getMpaaId());
            args.put("slipCover", movieItem.getSlipCover());
            args.put("toyIncluded", movieItem.getToy());
            args.put("digitalCopy", movieItem.getDigitalCopy());
            args.put("regions", movieItem.getRegions());
            args.put("videoCodecId", movieItem.getVidCodecId());
            args.put("aspectRatioId", movieItem.getArId());
            args.put("audioIds", movieItem.getAudioIds());
            args.put("mediaId", movieItem.getMediaId());
            args.put("numDiscs", movieItem.getNumDiscs());
            args.put("encodingFormatId", movieItem.getEncFmtId());
            args.put("colorHDR", movieItem.getUltraHdHdr());
            args.put("sourceMaterialId", movieItem.getUltraHdSrcMatId());
            args.put("slipBox", movieItem.getSlipBox());
            args.put("embossedCover", movieItem.getEmbossed());
            args.put("innerPrint", movieItem.getInnerPrint());
            args.put("reversibleCover", movieItem.getRevCover());
        }

        if (item instanceof Type20Item) {
            Type20Item movieItem = (Type20Item)item;
            args.put("runTime", movieItem.getRuntime());
            args.put("yearFrom", movieItem.getReleaseYear());
            args.put("yearTo", movieItem.getReleaseMonth());
            args.put("releaseTimeStamp", movieItem.getReleaseTimestamp());
            args.put("releaseTimeStamp_UK", movieItem.getReleaseTimeStampUk());
            args.put("imax", movieItem.getImax());
            args.put("mpaa", movieItem.getMpaa());
            args.put("numVotes", movieItem.getNumVotes());
            args.put("o3d", movieItem.getThreeD());
            args.put("oar", movieItem.getOar());
            args.put("synopsis", movieItem.getSynopsis());
            args.put("tv", movieItem.getTv());
            args.put("tvseries", movieItem.getTvSeries());
            args.put("genreIds", movieItem.getGenreIds());
            args.put("directorIds", movieItem.getDirectors());
        }

        // globalProductId is the cache key: both the update and the follow-up lookup match on it.
        int globalProductId = item.getGroupId();

        long result;
        // Update first and insert only when no row matched. Example: the first call for product 42
        // updates 0 rows and inserts; a second call updates that row and returns its _id through
        // getCacheId.
        int res = this.database.update("collectableitemcache", args, "globalProductId=" + globalProductId, null);
        if (res == 0) {
            result = this.database.insert("collectableitemcache", null, args);
        } else {
            result = this.getCacheId(globalProductId);
        }

        return result;
    }

    /**
     * Deletes every collection row with this productId and categoryId. Returns true when at least
     * one row was removed, and false otherwise or when not writable.
     */
    public boolean deleteItem(int productId, int categoryId) {
        if (!this.isWritable) {
            return false;
        }

        boolean result = this.database.delete("collectableitem", "categoryId=" + categoryId + " and productId=" + productId, null) > 0;
        return result;
    }

    /**
     * Deletes one category's collection rows with a plain equality test. Unlike the queries, it
     * does not expand the special ids that buildCategoryClause handles.
     */
    public boolean deleteItemsByCategory(int categoryId) {
        if (!this.isWritable) {
            return false;
        }

        boolean result = this.database.delete("collectableitem", "categoryId=" + categoryId, null) > 0;
        return result;
    }

    /**
     * The clause '1' matches every row and still makes delete return the number of removed rows,
     * so the result is true only if the cache held rows.
     */
    public boolean deleteCacheItems() {
        if (!this.isWritable) {
            return false;
        }

        boolean result = this.database.delete("collectableitemcache", "1", null) > 0;
        return result;
    }

    /**
     * Turns a MovieInfo filter into an SQL condition over collectableitem, and also over
     * collectionsubcategory when getAddCount is set, in which case callers must add the join. Each
     * filter field that is set adds one ' and ...' clause, so every condition must hold. Numbers
     * are appended as digits, and the country and hashtag go through sqlEscapeString.
     */
    @NonNull
    public final String buildFilterWhere(@Nullable MovieInfo filter) {
        // The leading '1' is always true, so every later clause can begin with ' and '. A null
        // filter, or a filter with nothing set, yields just '1'.
        StringBuilder where = new StringBuilder();
        where.append("1");
        if (filter != null) {
            if (filter.getCategory() != null) {
                // The prefix qualifies categoryId because collectionsubcategory also has that
                // column once joined. buildCategoryClause output starts with the column name, so
                // 10000 becomes 'collectableitem.categoryId in (...)' and 5 becomes
                // 'collectableitem.categoryId=5'.
                int categoryId = filter.getCategory().getId();
                where.append(" and collectableitem.").append(this.buildCategoryClause(categoryId));
            }

            String keepVal;
            // ctid is qualified for the same reason: both tables have it.
            if (filter.getCtId() != null) {
                where.append(" and collectableitem.").append("ctid");
                where.append("=");
                where.append(filter.getCtId());
            }

            // addToCollectionCount exists only in collectionsubcategory; this clause is what makes
            // the callers' join necessary.
            if (filter.getAddCount() != null) {
                keepVal = filter.getAddCount() ? "1" : "0";
                where.append(" and collectionsubcategory.").append("addToCollectionCount");
                where.append("=");
                where.append(keepVal);
            }

            // Boolean filters compare with the literal 1 or 0 that insertItem and updateItem
            // store; a NULL column matches neither.
            if (filter.getWatched() != null) {
                keepVal = filter.getWatched() ? "1" : "0";
                where.append(" and ").append("watched");
                where.append("=");
                where.append(keepVal);
            }

            // hasSeenInTheater decides whether the clause is added at all; getSeenInTheater then
            // picks 1 or 0.
            if (filter.hasSeenInTheater()) {
                keepVal = filter.getSeenInTheater() ? "1" : "0";
                where.append(" and ").append("seenInTheater");
                where.append("=");
                where.append(keepVal);
            }

            // Year ranges apply only when a category is also set, because the columns compared
            // depend on the category's type. Categories of any other type get no year clause.
            if (filter.getYear() != null && filter.getCategory() != null) {
                int minYear = filter.getYear().getMin();
                int maxYear = filter.getYear().getMax();
                // For movies an item matches when yearFrom falls in the range, when yearTo falls
                // in it, or when its span covers the whole range. Example with range 1990–1999:
                // yearFrom 1995 matches the first test, 1985–1992 the second, 1985–2005 the third,
                // and 1985–1989 none. Zero years are treated as unknown and never match.
                if (filter.getCategory() instanceof MovieCategory) {
                    where.append(" and ((yearFrom>0 and yearFrom>=").append(minYear).append(" and yearFrom<=").append(maxYear).append(") or (yearTo>0 and yearTo>=").append(minYear).append(" and yearTo<=").append(maxYear).append(") or (yearFrom>0 and yearTo>0 and yearFrom<=").append(minYear).append(" and ").append(minYear).append("<=yearTo and yearFrom<=").append(maxYear).append(" and ").append(maxYear).append("<=yearTo))");
                } else {
                    int isUnknown;
                    // TV adds two alternatives to the movie tests, both for series (tvseries=1)
                    // with yearTo 0. Their switches are computed here from the current year and
                    // appended as the constants 0 or 1.
                    if (filter.getCategory() instanceof TvCategory) {
                        boolean isCurrent = false;
                        boolean isFuture = false;
                        Calendar currCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        // The year is read in UTC, so near New Year it can differ from the local
                        // year.
                        int year = currCal.get(Calendar.YEAR);
                        // isCurrent is true when the current UTC year lies inside [minYear,
                        // maxYear].
                        if (year >= minYear && year <= maxYear) {
                            isCurrent = true;
                        }

                        // isFuture is true when both bounds are at or below the current year.
                        // Together with the yearFrom tests below, it admits a series with yearTo 0
                        // that started on or before minYear.
                        if (minYear <= year && maxYear <= year) {
                            isFuture = true;
                        }

                        // Example with current year Y and range [Y-5, Y]: isCurrent and isFuture
                        // are both 1, so every series with yearTo 0 matches through the first
                        // added alternative, whatever its yearFrom. With range [Y+1, Y+3] both are
                        // 0 and only the movie-style tests remain.
                        isUnknown = isCurrent ? 1 : 0;
                        int isFutureX = isFuture ? 1 : 0;
                        where.append(" and ((yearFrom>0 and yearFrom>=").append(minYear).append(" and yearFrom<=").append(maxYear).append(") or (yearTo>0 and yearTo>=").append(minYear).append(" and yearTo<=").append(maxYear).append(") or (yearFrom>0 and yearTo>0 and yearFrom<=").append(minYear).append(" and ").append(minYear).append("<=yearTo and yearFrom<=").append(maxYear).append(" and ").append(maxYear).append("<=yearTo) or (yearTo=0 and tvseries=1 and ").append(isUnknown).append(") or (yearFrom>0 and yearTo=0 and tvseries=1 and yearFrom<=").append(minYear).append(" and yearFrom<=").append(maxYear).append(" and ").append(isFutureX).append("))");
                    } else if (filter.getCategory() instanceof AllGamesFilter || filter.getCategory() instanceof BaseMerchandise) {
                        where.append(" and (year>0 and year>=").append(minYear).append(" and year<=").append(maxYear).append(")");
                    }
                }
            }

            // The o3d, ultrahd and tvseries flags follow the same 1-or-0 pattern as watched.
            if (filter.hasO3d()) {
                keepVal = filter.getO3d() ? "1" : "0";
                where.append(" and ").append("o3d");
                where.append("=");
                where.append(keepVal);
            }

            if (filter.hasUltraHd()) {
                keepVal = filter.getUltraHd() ? "1" : "0";
                where.append(" and ").append("ultrahd");
                where.append("=");
                where.append(keepVal);
            }

            if (filter.hasTvSeries()) {
                keepVal = filter.getTvSeries() ? "1" : "0";
                where.append(" and ").append("tvseries");
                where.append("=");
                where.append(keepVal);
            }

            // Bundle true matches rows flagged as bundles or holding more than one unique item,
            // and false is the exact opposite for non-NULL values. Example: bundle 0 with
            // numUniqueItems 3 counts as a bundle.
            if (filter.hasBundle()) {
                if (filter.getBundle()) {
                    where.append(" and (").append("bundle").append("=1").append(" or ").append("numUniqueItems").append(" > 1").append(")");
                } else {
                    where.append(" and (").append("bundle").append("=0").append(" and ").append("numUniqueItems").append(" <= 1").append(")");
                }
            }

            // The rating range is half-open and leaves out unrated rows. Min 7 and max 8 select
            // ratings from 7.0 up to but not including 8.0, and a rating of 0 never matches.
            if (filter.hasRating()) {
                int minRating = filter.getRating().getMin();
                int maxRating = filter.getRating().getMax();
                keepVal = String.format(" and (%s>0 and %s >= %d and %s < %d)", "rating", "rating", minRating, "rating", maxRating);
                where.append(keepVal);
            }

            // Runtime uses the same half-open form; min 90 and max 120 keep 90 through 119. SQLite
            // compares column names without regard to case, so 'runtime' refers to the runTime
            // column.
            if (filter.hasRuntime()) {
                int minRuntime = filter.getRuntime().getMin();
                int maxRuntime = filter.getRuntime().getMax();
                keepVal = String.format(" and (%s>0 and %s >= %d and %s < %d)", "runtime", "runtime", minRuntime, "runtime", maxRuntime);
                where.append(keepVal);
            }

            // Single-id filters such as packaging, video resolution, codec, aspect ratio and media
            // apply only for a positive id; 0 or less means no restriction.
            if (filter.hasPackaging() && filter.getPackaging() > 0) {
                where.append(" and ").append("casingId").append("=").append(filter.getPackaging());
            }

            if (filter.hasVideoRes() && filter.getVideoRes() > 0) {
                where.append(" and ").append("videoResId").append("=").append(filter.getVideoRes());
            }

            // The country is turned into a string and quoted with sqlEscapeString. '=' uses
            // SQLite's default binary collation, so the case must match the stored countryCode
            // exactly.
            if (filter.getCountry() != null) {
                keepVal = filter.getCountry() + "";
                where.append(" and ").append("countryCode").append("=").append(DatabaseUtils.sqlEscapeString(keepVal));
            }

            String genreSearchFormat;
            String safeValue;
            int value;
            // Each selected genre adds its own LIKE, so an item must carry all of them. The
            // pattern looks for the id framed by semicolons: with stored ';4;12;', genre 12
            // matches while 1 or 2 does not. Null ids in the list are skipped.
            if (filter.hasGenres()) {
                List genres = filter.getGenres();

                for (int i = 0; i < genres.size(); ++i) {
                    Integer genreId = (Integer)genres.get(i);
                    if (genreId != null) {
                        genreSearchFormat = "genreIds";
                        safeValue = String.format(";%d;", genreId);
                        where.append(" and ").append(genreSearchFormat).append(" like ").append("'%").append(safeValue).append("%'");
                    }
                }
            }

            // The studio filter matches studioId, not the free-text studio column that searchItems
            // tests.
            if (filter.hasStudio() && filter.getStudio() > 0) {
                where.append(" and ").append("studioId").append("=").append(filter.getStudio());
            }

            // A user-rating range of 0 to 1 asks for unrated items. Any other range is half-open
            // over positive ratings, like the rating filter.
            if (filter.hasUserRating()) {
                value = filter.getUserRating().getMin();
                int maxRating = filter.getUserRating().getMax();
                if (value == 0 && maxRating == 1) {
                    // For movie categories, unrated items are further limited to those with a
                    // positive globalParentId.
                    if (filter.getCategory() != null && filter.getCategory() instanceof MovieCategory) {
                        where.append(" and (").append("userRating").append("=0").append(" and ").append("globalParentId").append(" > 0").append(")");
                    } else {
                        where.append(" and (").append("userRating").append("=0").append(")");
                    }
                } else {
                    where.append(String.format(" and (%s>0 and %s >= %d and %s < %d)", "userRating", "userRating", value, "userRating", maxRating));
                }
            }

            // Directors use the same semicolon-framed LIKE as genres, so every listed director is
            // required.
            if (filter.hasDirectors()) {
                List directors = filter.getDirectors();

                for (int i = 0; i < directors.size(); ++i) {
                    Integer directorId = (Integer)directors.get(i);
                    if (directorId != null) {
                        genreSearchFormat = "directorIds";
                        safeValue = String.format(";%d;", directorId);
                        where.append(" and ").append(genreSearchFormat).append(" like ").append("'%").append(safeValue).append("%'");
                    }
                }
            }

            // Retailer 0 selects items with no retailer (0 or negative), and a positive id selects
            // that retailer; a negative filter value adds nothing.
            if (filter.hasRetailer()) {
                if (filter.getRetailer() == 0) {
                    where.append(" and (").append("retailerId").append("<=0)");
                } else if (filter.getRetailer() > 0) {
                    where.append(" and ").append("retailerId").append("=").append(filter.getRetailer());
                }
            }

            if (filter.hasFilmRating() && filter.getFilmRating() > 0) {
                where.append(" and ").append("filmRatingId").append("=").append(filter.getFilmRating());
            }

            // The release-date bounds are years, turned into epoch seconds at the start of each
            // year. Example: min 2000 and max 2010 give releaseTimeStamp >= start of 2000 and <
            // start of 2010, so 2010 itself is left out. A bound of 0 or less is open, and if both
            // are open only items with releaseTimeStamp 0 match.
            if (filter.hasReleaseDate()) {
                value = filter.getReleaseDate().getMin();
                int maxYear = filter.getReleaseDate().getMax();
                GregorianCalendar calendar = new GregorianCalendar();
                // clear() resets every field, so after setting the era and year the time is
                // midnight on January 1 in the device's default time zone; the boundaries
                // therefore depend on that zone.
                calendar.clear();
                calendar.set(Calendar.ERA, GregorianCalendar.AD);
                calendar.set(Calendar.YEAR, value);
                long minDateSecs = calendar.getTimeInMillis() / 1000L;
                calendar.clear();
                calendar.set(Calendar.ERA, GregorianCalendar.AD);
                calendar.set(Calendar.YEAR, maxYear);
                long maxDateSecs = calendar.getTimeInMillis() / 1000L;
                if (value > 0 && maxYear > 0) {
                    where.append(String.format(" and releaseTimeStamp>=%d and releaseTimeStamp<%d", minDateSecs, maxDateSecs));
                } else if (value > 0) {
                    where.append(String.format(" and releaseTimeStamp>=%d", minDateSecs));
                } else if (maxYear > 0) {
                    where.append(String.format(" and releaseTimeStamp<%d", maxDateSecs));
                } else {
                    where.append(" and releaseTimeStamp=0");
                }
            }

            if (filter.hasMultiplayer()) {
                keepVal = filter.getMultiplayer() ? "1" : "0";
                where.append(" and ").append("multiplayer");
                where.append("=");
                where.append(keepVal);
            }

            // A positive motion id must match exactly; any other value selects items with motionId
            // 0 or less.
            if (filter.hasMotion()) {
                if (filter.getMotion() > 0) {
                    where.append(" and ").append("motionId").append("=").append(filter.getMotion());
                } else {
                    where.append(" and ").append("motionId").append("<=0");
                }
            }

            if (filter.hasSlip()) {
                keepVal = filter.getSlip() ? "1" : "0";
                where.append(" and ").append("slipCover");
                where.append("=");
                where.append(keepVal);
            }

            if (filter.hasToy()) {
                keepVal = filter.getToy() ? "1" : "0";
                where.append(" and ").append("toyIncluded");
                where.append("=");
                where.append(keepVal);
            }

            // This is a bit-mask test: every bit set in the filter value must also be set in the
            // column. Example: filter 5 (bits 1 and 4) matches a stored 7 or 5 but not 4, and a
            // filter of 0 matches every row.
            if (filter.hasDigCopy()) {
                value = filter.getDigCopy();
                where.append(String.format(" and (%s & %d) = %d", "digitalCopy", value, value));
            }

            // regions uses the same all-bits test as digitalCopy.
            if (filter.hasRegions()) {
                value = filter.getRegions();
                where.append(String.format(" and (%s & %d) = %d", "regions", value, value));
            }

            if (filter.hasVideoCodec() && filter.getVideoCodec() > 0) {
                where.append(" and ").append("videoCodecId").append("=").append(filter.getVideoCodec());
            }

            if (filter.hasArid() && filter.getArid() > 0) {
                where.append(" and ").append("aspectRatioId").append("=").append(filter.getArid());
            }

            if (filter.hasMediaId() && filter.getMediaId() > 0) {
                where.append(" and ").append("mediaId").append("=").append(filter.getMediaId());
            }

            if (filter.hasRetailerExclusive() && filter.getRetailerExclusive() > 0) {
                where.append(" and ").append("retailerExclusiveId").append("=").append(filter.getRetailerExclusive());
            }

            // The test is >= 0 rather than > 0, so 0 discs is a valid choice; a NULL column never
            // equals it.
            if (filter.hasNumDiscs() && filter.getNumDiscs() >= 0) {
                where.append(" and ").append("numDiscs").append("=").append(filter.getNumDiscs());
            }

            // Audio ids use the semicolon-framed LIKE of genres, so an item must list every
            // selected audio id.
            if (filter.hasAudio()) {
                List audio = filter.getAudio();

                for (int i = 0; i < audio.size(); ++i) {
                    Integer audioId = (Integer)audio.get(i);
                    if (audioId != null) {
                        genreSearchFormat = "audioIds";
                        safeValue = String.format(";%d;", audioId);
                        where.append(" and ").append(genreSearchFormat).append(" like ").append("'%").append(safeValue).append("%'");
                    }
                }
            }

            if (filter.hasEncFmtId() && filter.getEncFmtId() > 0) {
                where.append(" and ").append("encodingFormatId").append("=").append(filter.getEncFmtId());
            }

            // colorHDR uses the same all-bits test, built with appends instead of String.format.
            if (filter.hasHdr()) {
                value = filter.getHdr();
                where.append(" and (").append("colorHDR").append(" & ").append(value).append(") = ").append(value);
            }

            if (filter.hasSrcMatId() && filter.getSrcMatId() > 0) {
                where.append(" and ").append("sourceMaterialId").append("=").append(filter.getSrcMatId());
            }

            if (filter.hasSlipBox()) {
                keepVal = filter.getSlipBox() ? "1" : "0";
                where.append(" and ").append("slipBox");
                where.append("=");
                where.append(keepVal);
            }

            if (filter.hasEmboss()) {
                keepVal = filter.getEmboss() ? "1" : "0";
                where.append(" and ").append("embossedCover");
                where.append("=");
                where.append(keepVal);
            }

            if (filter.hasInnerPr()) {
                keepVal = filter.getInnerPr() ? "1" : "0";
                where.append(" and ").append("innerPrint");
                where.append("=");
                where.append(keepVal);
            }

            if (filter.hasRevCover()) {
                keepVal = filter.getRevCover() ? "1" : "0";
                where.append(" and ").append("reversibleCover");
                where.append("=");
                where.append(keepVal);
            }

            // Matches comments that contain the hashtag as a whole tag, followed by the end of the
            // comment, a space, a comma or another '#'. Example for tag 'dvd': 'nice #dvd', '#dvd
            // copy', '#dvd, old' and '#dvd#rare' match, while '#dvds' does not. LIKE ignores ASCII
            // case, so '#DVD' matches as well.
            if (filter.getCommentHashtag() != null && !filter.getCommentHashtag().isEmpty()) {
                // Escape the tag, then drop the surrounding quotes so it can be embedded in LIKE patterns
                String escapedTag = DatabaseUtils.sqlEscapeString("#" + filter.getCommentHashtag());
                // Example: the tag it's gives the escaped literal '#it''s', and dropping its first
                // and last characters leaves #it''s, ready for the hand-written quotes below. A %
                // or _ in the tag still acts as a LIKE wildcard.
                String safeValue2 = escapedTag.substring(1, escapedTag.length() - 1);
                genreSearchFormat = "(comment LIKE '%";
                genreSearchFormat += safeValue2;
                genreSearchFormat += "')";
                genreSearchFormat += " OR (comment LIKE '%";
                genreSearchFormat += safeValue2;
                genreSearchFormat += " %')";
                genreSearchFormat += " OR (comment LIKE '%";
                genreSearchFormat += safeValue2;
                genreSearchFormat += ",%')";
                genreSearchFormat += " OR (comment LIKE '%";
                genreSearchFormat += safeValue2;
                genreSearchFormat += "#%')";
                genreSearchFormat = " and (" + genreSearchFormat + " )";
                where.append(genreSearchFormat);
            }
        }

        return where.toString();
    }

    /**
     * Copies the first cache row with this productId and categoryId into a new collection row and
     * returns its _id. Only catalogue columns are copied, so the per-copy columns such as ctid,
     * comment and watched start as NULL. Returns -1 when not writable, when no cache row matches,
     * or when the insert fails.
     */
    public long copyCacheItemToCollection(int productId, int categoryId) {
        if (!this.isWritable) {
            return -1L;
        }

        Cursor cursor = this.database.rawQuery("select * from " + "collectableitemcache" + " where " + "productId" + "=" + productId + " and " + "categoryId" + "=" + categoryId, null);
        if (cursor != null) {
            // Only the first matching row is used, and the getColumnIndex checks skip any column
            // absent from the cursor instead of failing.
            if (cursor.moveToFirst()) {
                ContentValues args = new ContentValues();
                int index = cursor.getColumnIndex("globalProductId");
                if (index != -1) {
                    args.put("globalProductId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("productId");
                if (index != -1) {
                    args.put("productId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("categoryId");
                if (index != -1) {
                    args.put("categoryId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("article");
                if (index != -1) {
                    args.put("article", cursor.getString(index));
                }

                index = cursor.getColumnIndex("title");
                if (index != -1) {
                    args.put("title", cursor.getString(index));
                }

                index = cursor.getColumnIndex("titleSort");
                if (index != -1) {
                    args.put("titleSort", cursor.getString(index));
                }

                index = cursor.getColumnIndex("imageUrl");
                if (index != -1) {
                    args.put("imageUrl", cursor.getString(index));
                }

                index = cursor.getColumnIndex("url");
                if (index != -1) {
                    args.put("url", cursor.getString(index));
                }

                index = cursor.getColumnIndex("numUniqueItems");
                if (index != -1) {
                    args.put("numUniqueItems", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("countryCode");
                if (index != -1) {
                    args.put("countryCode", cursor.getString(index));
                }

                index = cursor.getColumnIndex("edition");
                if (index != -1) {
                    args.put("edition", cursor.getString(index));
                }

                index = cursor.getColumnIndex("extended");
                if (index != -1) {
                    args.put("extended", cursor.getString(index));
                }

                index = cursor.getColumnIndex("gtin");
                if (index != -1) {
                    args.put("gtin", cursor.getString(index));
                }

                index = cursor.getColumnIndex("publisher");
                if (index != -1) {
                    args.put("publisher", cursor.getString(index));
                }

                index = cursor.getColumnIndex("year");
                if (index != -1) {
                    args.put("year", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("runTime");
                if (index != -1) {
                    args.put("runTime", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("yearFrom");
                if (index != -1) {
                    args.put("yearFrom", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("yearTo");
                if (index != -1) {
                    args.put("yearTo", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("studio");
                if (index != -1) {
                    args.put("studio", cursor.getString(index));
                }

                index = cursor.getColumnIndex("rating");
                if (index != -1) {
                    // rating and userRating are declared real in both tables, so they are read
                    // with getFloat and stored as floats.
                    args.put("rating", cursor.getFloat(index));
                }

                index = cursor.getColumnIndex("globalParentId");
                if (index != -1) {
                    args.put("globalParentId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("releaseTimeStamp");
                if (index != -1) {
                    args.put("releaseTimeStamp", cursor.getLong(index));
                }

                index = cursor.getColumnIndex("imax");
                if (index != -1) {
                    args.put("imax", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("mpaa");
                if (index != -1) {
                    args.put("mpaa", cursor.getString(index));
                }

                index = cursor.getColumnIndex("numVotes");
                if (index != -1) {
                    args.put("numVotes", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("o3d");
                if (index != -1) {
                    args.put("o3d", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("oar");
                if (index != -1) {
                    args.put("oar", cursor.getString(index));
                }

                index = cursor.getColumnIndex("releaseTimeStamp_UK");
                if (index != -1) {
                    args.put("releaseTimeStamp_UK", cursor.getLong(index));
                }

                index = cursor.getColumnIndex("synopsis");
                if (index != -1) {
                    args.put("synopsis", cursor.getString(index));
                }

                index = cursor.getColumnIndex("tv");
                if (index != -1) {
                    args.put("tv", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("tvseries");
                if (index != -1) {
                    args.put("tvseries", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("genreIds");
                if (index != -1) {
                    args.put("genreIds", cursor.getString(index));
                }

                index = cursor.getColumnIndex("bundle");
                if (index != -1) {
                    args.put("bundle", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("studioId");
                if (index != -1) {
                    args.put("studioId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("casingId");
                if (index != -1) {
                    args.put("casingId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("videoResId");
                if (index != -1) {
                    args.put("videoResId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("userRating");
                if (index != -1) {
                    args.put("userRating", cursor.getFloat(index));
                }

                index = cursor.getColumnIndex("directorIds");
                if (index != -1) {
                    args.put("directorIds", cursor.getString(index));
                }

                index = cursor.getColumnIndex("ultrahd");
                if (index != -1) {
                    args.put("ultrahd", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("filmRatingId");
                if (index != -1) {
                    args.put("filmRatingId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("multiplayer");
                if (index != -1) {
                    args.put("multiplayer", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("motionId");
                if (index != -1) {
                    args.put("motionId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("slipCover");
                if (index != -1) {
                    args.put("slipCover", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("toyIncluded");
                if (index != -1) {
                    args.put("toyIncluded", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("digitalCopy");
                if (index != -1) {
                    args.put("digitalCopy", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("regions");
                if (index != -1) {
                    args.put("regions", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("videoCodecId");
                if (index != -1) {
                    args.put("videoCodecId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("aspectRatioId");
                if (index != -1) {
                    args.put("aspectRatioId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("audioIds");
                if (index != -1) {
                    args.put("audioIds", cursor.getString(index));
                }

                index = cursor.getColumnIndex("retailerExclusiveId");
                if (index != -1) {
                    args.put("retailerExclusiveId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("mediaId");
                if (index != -1) {
                    args.put("mediaId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("numDiscs");
                // This is the only NULL check in the copy. A NULL numDiscs stays NULL rather than
                // becoming a number, so the numDiscs filter and getDiscCounts, which both tell
                // NULL apart from 0, treat the copy like the original.
                if (index != -1 && !cursor.isNull(index)) {
                    args.put("numDiscs", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("encodingFormatId");
                if (index != -1) {
                    args.put("encodingFormatId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("colorHDR");
                if (index != -1) {
                    args.put("colorHDR", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("sourceMaterialId");
                if (index != -1) {
                    args.put("sourceMaterialId", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("slipBox");
                if (index != -1) {
                    args.put("slipBox", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("embossedCover");
                if (index != -1) {
                    args.put("embossedCover", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("innerPrint");
                if (index != -1) {
                    args.put("innerPrint", cursor.getInt(index));
                }

                index = cursor.getColumnIndex("reversibleCover");
                if (index != -1) {
                    args.put("reversibleCover", cursor.getInt(index));
                }

                // The cursor is closed before the insert, so the read is finished before the write
                // runs on the same connection.
                if (!cursor.isClosed()) {
                    cursor.close();
                }

                long result = this.database.insert("collectableitem",null, args);
                return result;
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return -1L;
    }

    /**
     * Builds the ' order by ...' text for queryItems and searchItems. A sort that does not apply
     * to the category adds nothing, and every order except the two title sorts gets
     * 'upper(titleSort) asc' as its last key. Example: STUDIO_ASC gives ' order by
     * upper(titleSort) asc' for a game category and ' order by upper(studio) asc, upper(titleSort)
     * asc' for a movie category.
     */
    @NonNull
    public final String buildOrderBy(@Nullable Category category, SortOrder sortOrder) {
        StringBuilder order = new StringBuilder();
        boolean isMovieCategory = false;
        boolean isGameFilter = false;
        boolean isTvOnly = false;
        // A null category leaves all three flags false, so only the category-independent orders
        // take effect.
        if (category != null) {
            isMovieCategory = category instanceof MovieCategory;
            isGameFilter = category instanceof AllGamesFilter;
            isTvOnly = category instanceof TvCategory;
        }

        String releaseTimeStamp;
        // Switching on an enum needs a value, so a null sortOrder throws a NullPointerException
        // here.
        switch (sortOrder) {
            case TITLE_ASC:
                // upper() makes the text sorts ignore ASCII case.
                order.append("upper(").append("titleSort").append(")").append(" asc");
                break;
            case TITLE_DESC:
                order.append("upper(").append("titleSort").append(")").append(" desc");
                break;
            case STUDIO_ASC:
                // Studio and release date sort only movie categories, and publisher only game
                // filters. Production year applies to movies, TV and games, using yearFrom for the
                // first two and year for games; runtime applies to movies and TV.
                if (isMovieCategory) {
                    order.append("upper(").append("studio").append(")").append(" asc");
                }
                break;
            case STUDIO_DESC:
                if (isMovieCategory) {
                    order.append("upper(").append("studio").append(")").append(" desc");
                }
                break;
            case PUBLISHER_ASC:
                if (isGameFilter) {
                    order.append("upper(").append("publisher").append(")").append(" asc");
                }
                break;
            case PUBLISHER_DESC:
                if (isGameFilter) {
                    order.append("upper(").append("publisher").append(")").append(" desc");
                }
                break;
            case RELEASEDATE_ASC:
                if (isMovieCategory) {
                    order.append("releaseTimeStamp").append(" asc");
                }
                break;
            case RELEASEDATE_DESC:
                if (isMovieCategory) {
                    order.append("releaseTimeStamp").append(" desc");
                }
                break;
            case PRODUCTIONYEAR_ASC:
                if (isMovieCategory) {
                    order.append("yearFrom").append(" asc");
                } else if (isTvOnly) {
                    order.append("yearFrom").append(" asc");
                } else if (isGameFilter) {
                    order.append("year").append(" asc");
                }
                break;
            case PRODUCTIONYEAR_DESC:
                if (isMovieCategory) {
                    order.append("yearFrom").append(" desc");
                } else if (isTvOnly) {
                    order.append("yearFrom").append(" desc");
                } else if (isGameFilter) {
                    order.append("year").append(" desc");
                }
                break;
            case RUNTIME_ASC:
                if (isMovieCategory || isTvOnly) {
                    order.append("runTime").append(" asc");
                }
                break;
            case RUNTIME_DESC:
                if (isMovieCategory || isTvOnly) {
                    order.append("runTime").append(" desc");
                }
                break;
            // Rating, user rating, date added, date watched, price and comment sort in any
            // category.
            case RATING_ASC:
                order.append("rating").append(" asc");
                break;
            case RATING_DESC:
                order.append("rating").append(" desc");
                break;
            case USERRATING_ASC:
                order.append("userRating").append(" asc");
                break;
            case USERRATING_DESC:
                order.append("userRating").append(" desc");
                break;
            case DATEADDED_ASC:
                order.append("addedTimeStamp").append(" asc");
                break;
            case DATEADDED_DESC:
                order.append("addedTimeStamp").append(" desc");
                break;
            case DATEWATCHED_ASC:
                // iif() is not available in the SQLite bundled with older Android versions
                if (Build.VERSION.SDK_INT <= 30) {
                    // Both variants compute the latest viewing time. Traced: watched 100 with
                    // rewatched NULL or -1 gives 100, and watched 100 with rewatched 250 gives
                    // 250. Watched NULL or -1 gives rewatched as it is, possibly NULL, and SQLite
                    // sorts NULL before any number in ascending order.
                    releaseTimeStamp = "(case when (coalesce(" + "watchedTimeStamp" + ",-1)<>-1) then (case when (coalesce(" + "rewatchedTimeStamp" + ",-1)=-1) then " + "watchedTimeStamp" + " else max(" + "watchedTimeStamp" + "," + "rewatchedTimeStamp" + ")" + " end)" + " else " + "rewatchedTimeStamp" + " end)";
                } else {
                    releaseTimeStamp = "iif(coalesce(" + "watchedTimeStamp" + ",-1)<>-1, iif(coalesce(" + "rewatchedTimeStamp" + ",-1)=-1, " + "watchedTimeStamp" + ", max(" + "watchedTimeStamp" + "," + "rewatchedTimeStamp" + "))" + ", " + "rewatchedTimeStamp" + ")";
                }

                order.append(releaseTimeStamp).append(" asc");
                break;
            // The same expression serves both directions; only asc or desc differs.
            case DATEWATCHED_DESC:
                if (Build.VERSION.SDK_INT <= 30) {
                    releaseTimeStamp = "(case when (coalesce(" + "watchedTimeStamp" + ",-1)<>-1) then (case when (coalesce(" + "rewatchedTimeStamp" + ",-1)=-1) then " + "watchedTimeStamp" + " else max(" + "watchedTimeStamp" + "," + "rewatchedTimeStamp" + ")" + " end)" + " else " + "rewatchedTimeStamp" + " end)";
                } else {
                    releaseTimeStamp = "iif(coalesce(" + "watchedTimeStamp" + ",-1)<>-1, iif(coalesce(" + "rewatchedTimeStamp" + ",-1)=-1, " + "watchedTimeStamp" + ", max(" + "watchedTimeStamp" + "," + "rewatchedTimeStamp" + "))" + ", " + "rewatchedTimeStamp" + ")";
                }

                order.append(releaseTimeStamp).append(" desc");
                break;
            case PRICEPAID_ASC:
                order.append("price").append(" asc");
                break;
            case PRICEPAID_DESC:
                order.append("price").append(" desc");
                break;
            case COMMENT_ASC:
                order.append("upper(").append("comment").append(")").append(" asc");
                break;
            case COMMENT_DESC:
                order.append("upper(").append("comment").append(")").append(" desc");
        }

        // Title sorts need no tiebreak. Every other order is followed by the title, and when its
        // case added nothing the title becomes the only key, so the text after 'order by' is never
        // empty.
        if (sortOrder != SortOrder.TITLE_ASC && sortOrder != SortOrder.TITLE_DESC) {
            if (order.length() > 0) {
                order.append(", ");
            }

            order.append("upper(").append("titleSort").append(")").append(" asc");
        }

        // The leading space lets callers append the result directly after the where clause.
        releaseTimeStamp = " order by " + order;
        return releaseTimeStamp;
    }

    /**
     * Deletes every subcategory of one category by plain equality; returns true when at least one
     * row was removed.
     */
    public boolean deleteSubcategoriesByCategory(int categoryId) {
        if (!this.isWritable) {
            return false;
        }

        boolean result = this.database.delete("collectionsubcategory", "categoryId=" + categoryId, null) > 0;
        return result;
    }

    /**
     * Lists the subcategories of a category that hold items, in display order. readSubcategory
     * does not read the numItems column, so the count only decides which subcategories appear, not
     * what each object holds.
     */
    @Nullable
    public List getSubcategoriesWithCount(int categoryId, boolean withExtendedInfo) {
        return this.readSubcategories(this.querySubcategoriesWithCount(categoryId, withExtendedInfo));
    }

    /**
     * Returns a cursor over the subcategories of categoryId, each with numItems taken from a
     * per-ctid aggregate over that category's collection rows. The caller closes it.
     */
    @Nullable
    public final Cursor querySubcategoriesWithCount(int categoryId, boolean withExtendedInfo) {
        if (!this.isReadable) {
            return null;
        }

        // withExtendedInfo switches the aggregate from counting rows to summing numUniqueItems.
        // Example: a subcategory holding two items with numUniqueItems 1 and 3 gets numItems 2
        // without extended info and 4 with it.
        String where = withExtendedInfo ? "sum(numUniqueItems)" : "count(ctid)";
        where = where + " as numItems";
        // The left join plus 'numItems is not null' drops subcategories that have no collection
        // rows in the category, so the result behaves like an inner join. With extended info, a
        // subcategory whose items all have NULL numUniqueItems is dropped too, since their sum is
        // NULL. categoryId is bound through two '?' placeholders, one for each place it appears.
        String query = "select _id, name, categoryId, " + "collectionsubcategory" + ".ctid " + "as " + "ctid" + ", " + "systemOwned" + ", " + "addToCollectionCount" + ", " + "displayOrder" + ", " + "sort" + ", " + "catcount.numItems" + " from " + "collectionsubcategory" + " left join (select " + "ctid" + ", " + where + " from " + "collectableitem" + " where categoryId=? group by " + "ctid" + ") as catcount" + " on " + "collectionsubcategory" + ".ctid = " + "catcount" + ".ctid " + "where " + "collectionsubcategory" + ".categoryId=? and numItems is " + "not null" + " order by " + "displayOrder" + " asc" + ", " + "name" + " asc";
        // The same id fills both placeholders, in order.
        String[] selectionArgs = new String[]{String.format("%d", categoryId), String.format("%d", categoryId)};
        Cursor cursor = this.database.rawQuery(query, selectionArgs);
        return cursor;
    }

    /**
     * Returns every subcategory of the category, including empty ones, as objects; the list is
     * empty when the adapter is not readable.
     */
    @Nullable
    public List getSubcategories(int categoryId) {
        return this.readSubcategories(this.querySubcategories(categoryId));
    }

    /**
     * Returns a cursor over all subcategory rows of the category, ordered by displayOrder and then
     * name. The caller closes it.
     */
    @Nullable
    public final Cursor querySubcategories(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        String query = "select * from " + "collectionsubcategory" + " where categoryId=?" + " order by " + "displayOrder" + " asc" + ", " + "name" + " asc";
        String[] selectionArgs = new String[]{String.format("%d", categoryId)};
        Cursor cursor = this.database.rawQuery(query, selectionArgs);
        return cursor;
    }

    /**
     * Reads the first subcategory with this ctid and closes the cursor; null when not readable or
     * when none exists.
     */
    @Nullable
    public CollectionSubcategory getSubcategory(int ctId) {
        CollectionSubcategory category = null;
        Cursor cursor = this.querySubcategory(ctId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                category = this.readSubcategory(cursor);
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return category;
    }

    /**
     * Returns a cursor for the subcategory rows with this ctid; the caller closes it.
     */
    @Nullable
    public Cursor querySubcategory(int ctId) {
        if (!this.isReadable) {
            return null;
        }

        String where = "select * from " + "collectionsubcategory" + " where " + "ctid" + "=" + ctId;
        Cursor cursor = this.database.rawQuery(where,null);
        return cursor;
    }

    /**
     * Inserts without looking for an existing ctid, so two calls for one ctid leave two rows;
     * upsertSubcategory matches on ctid first. Returns the new _id or -1.
     */
    public long insertSubcategory(@NonNull CollectionSubcategory item) {
        if (!this.isWritable) {
            return -1L;
        }

        ContentValues args = new ContentValues();
        args.put("ctid", item.getCtId());
        args.put("categoryId", item.getCategoryId());
        args.put("name", item.getName());
        args.put("systemOwned", item.getSystemOwned());
        args.put("displayOrder", item.getDisplayOrder());
        args.put("addToCollectionCount", item.getAddToCollectionCount());
        args.put("sort", item.getSort());

        long result = this.database.insert("collectionsubcategory",null, args);
        return result;
    }

    /**
     * Writes the same columns as insertSubcategory but updates the rows with this ctid first,
     * inserting only when none matched. Returns the new _id, the _id that getSubcategoryId finds
     * after an update, or -1 when not writable or when the insert fails.
     */
    public long upsertSubcategory(@NonNull CollectionSubcategory item) {
        if (!this.isWritable) {
            return -1L;
        }

        ContentValues args = new ContentValues();
        args.put("ctid", item.getCtId());
        args.put("categoryId", item.getCategoryId());
        args.put("name", item.getName());
        args.put("systemOwned", item.getSystemOwned());
        args.put("displayOrder", item.getDisplayOrder());
        args.put("addToCollectionCount", item.getAddToCollectionCount());
        args.put("sort", item.getSort());

        int subcatId = item.getCtId();

        long result;
        int res = this.database.update("collectionsubcategory", args, "ctid=" + subcatId, null);
        if (res == 0) {
            result = this.database.insert("collectionsubcategory", null, args);
        } else {
            result = this.getSubcategoryId(subcatId);
        }

        return result;
    }

    /**
     * Reads the scan record with this _id. For an unknown id the cursor is empty, moveToFirst
     * leaves it past the last row, and readScanSymbol returns null.
     */
    @Nullable
    public ScanRecord getScanSymbol(long id) {
        Cursor cursor = this.queryScanSymbol(id);
        if (cursor != null) {
            cursor.moveToFirst();
            ScanRecord record = this.readScanSymbol(cursor);
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return record;
        }

        return null;
    }

    /**
     * Returns a cursor over the scan row with this _id; getScanSymbol reads and closes it.
     */
    @Nullable
    public final Cursor queryScanSymbol(long id) {
        if (!this.isReadable) {
            return null;
        }

        String where = "select * from " + "scansymbol" + " where " + "_id" + "=" + id;
        Cursor cursor = this.database.rawQuery(where,null);
        return cursor;
    }

    /**
     * Returns a cursor over all scan records, newest first, with an extra formattedTimeStamp text
     * column. The caller closes it.
     */
    @Nullable
    public Cursor getScanSymbols() {
        if (!this.isReadable) {
            return null;
        }

        // timeStamp is in milliseconds; integer division by 1000 gives the epoch seconds that
        // 'unixepoch' expects, and 'localtime' converts the result to the device's zone as
        // 'YYYY-MM-DD HH:MM:SS' text.
        String dtFormat = "datetime(" + "timeStamp" + "/1000, 'unixepoch', 'localtime') as formattedTimeStamp";
        String query = "select *, " + dtFormat + " from " + "scansymbol" + " order by " + "timeStamp" + " desc";
        Cursor cursor = this.database.rawQuery(query,null);
        return cursor;
    }

    /**
     * Inserts one scan record and returns its _id, the key that getScanSymbol, updateScanStatus
     * and updateScanSymbolMessage take. Returns -1 when not writable or when the insert fails.
     */
    public long insertScanSymbol(@NonNull ScanRecord item) {
        if (!this.isWritable) {
            return -1L;
        }

        ContentValues args = new ContentValues();
        args.put("data", item.getData());
        args.put("typeCode", item.getTypeCode());
        args.put("typeName", item.getTypeName());
        args.put("timeStamp", item.getTimeStamp());
        args.put("message", item.getMessage());
        args.put("statusMessage", item.getStatusMessage());

        long result = this.database.insert("scansymbol", null, args);
        return result;
    }

    /**
     * Replaces statusMessage on the row with this _id and returns the number of rows changed; 0
     * means an unknown id or an adapter that is not writable.
     */
    public int updateScanStatus(long id, String status) {
        if (!this.isWritable) {
            return 0;
        }

        ContentValues args = new ContentValues();
        args.put("statusMessage", status);

        int numRows = this.database.update("scansymbol", args, "_id=" + id, null);
        return numRows;
    }

    /**
     * Works like updateScanStatus, but for the message column.
     */
    public int updateScanSymbolMessage(long id, String message) {
        if (!this.isWritable) {
            return 0;
        }

        ContentValues args = new ContentValues();
        args.put("message", message);

        int numRows = this.database.update("scansymbol", args, "_id=" + id, null);
        return numRows;
    }

    /**
     * Collects the distinct user ratings in one category, floored to whole numbers: 7.9 and 7.1
     * both add 7. Unrated rows (0 or below) are skipped. Returns null when not readable, and
     * otherwise a set that may be empty.
     */
    @Nullable
    public Set getUserRatings(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set userRatings = new HashSet();
        String columnName = "userRating";
        // buildCategoryClause expands the special category ids here just as in the filters. No
        // table prefix is needed, because only collectableitem is queried.
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            // On an empty cursor moveToFirst leaves the position past the last row, so the first
            // loop check closes the cursor and exits.
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                float userRating = 0.0F;
                if (index != -1) {
                    userRating = cursor.getFloat(index);
                }

                if (userRating > 0.0F) {
                    // Math.floor then the int cast keeps the whole part, so 8.0 adds 8 and 8.99
                    // adds 8.
                    int averageRating = (int)Math.floor(userRating);
                    userRatings.add(averageRating);
                }

                cursor.moveToNext();
            }
        }

        return userRatings;
    }

    /**
     * Collects the distinct studio ids in the category; ids of 0 or less are skipped.
     */
    @Nullable
    public Set getStudioIds(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set studios = new HashSet();
        String columnName = "studioId";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                int studioId = 0;
                if (index != -1) {
                    studioId = cursor.getInt(index);
                }

                if (studioId > 0) {
                    studios.add(studioId);
                }

                cursor.moveToNext();
            }
        }

        return studios;
    }

    /**
     * Collects the distinct positive casing ids in the category, for the packaging filter.
     */
    @Nullable
    public Set getCasingIds(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set casings = new HashSet();
        String columnName = "casingId";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                Integer casingId = null;
                if (index != -1) {
                    casingId = cursor.getInt(index);
                }

                if (casingId != null && casingId > 0) {
                    casings.add(casingId);
                }

                cursor.moveToNext();
            }
        }

        return casings;
    }

    /**
     * Collects the distinct positive retailerExclusiveId values in the category.
     */
    @Nullable
    public Set getRetailerExclusiveIds(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set retailerExclusives = new HashSet();
        String columnName = "retailerExclusiveId";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                int retailerExclusiveId = 0;
                if (index != -1) {
                    retailerExclusiveId = cursor.getInt(index);
                }

                if (retailerExclusiveId > 0) {
                    retailerExclusives.add(retailerExclusiveId);
                }

                cursor.moveToNext();
            }
        }

        return retailerExclusives;
    }

    /**
     * Collects the distinct positive retailer ids. Items with no retailer (0 or below) are not
     * listed, although the retailer filter can select them with 0.
     */
    @Nullable
    public Set getRetailerIds(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set retailers = new HashSet();
        String columnName = "retailerId";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                int retailerId = 0;
                if (index != -1) {
                    retailerId = cursor.getInt(index);
                }

                if (retailerId > 0) {
                    retailers.add(retailerId);
                }

                cursor.moveToNext();
            }
        }

        return retailers;
    }

    /**
     * Collects the distinct positive video codec ids in the category.
     */
    @Nullable
    public Set getVideoCodecIds(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set videoCodecs = new HashSet();
        String columnName = "videoCodecId";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                int videoCodecId = 0;
                if (index != -1) {
                    videoCodecId = cursor.getInt(index);
                }

                if (videoCodecId > 0) {
                    videoCodecs.add(videoCodecId);
                }

                cursor.moveToNext();
            }
        }

        return videoCodecs;
    }

    /**
     * Collects the distinct positive video resolution ids in the category.
     */
    @Nullable
    public Set getVideoResIds(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set videoRes = new HashSet();
        String columnName = "videoResId";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                int videoResId = 0;
                if (index != -1) {
                    videoResId = cursor.getInt(index);
                }

                if (videoResId > 0) {
                    videoRes.add(videoResId);
                }
                cursor.moveToNext();
            }
        }

        return videoRes;
    }

    /**
     * Collects the distinct positive aspect ratio ids in the category.
     */
    @Nullable
    public Set getAspectRatioIds(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set aspectRatios = new HashSet();
        String columnName = "aspectRatioId";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                int aspectRatioId = 0;
                if (index != -1) {
                    aspectRatioId = cursor.getInt(index);
                }

                if (aspectRatioId > 0) {
                    aspectRatios.add(aspectRatioId);
                }

                cursor.moveToNext();
            }
        }

        return aspectRatios;
    }

    /**
     * Collects the distinct positive media ids in the category.
     */
    @Nullable
    public Set getMediaIds(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set media = new HashSet();
        String columnName = "mediaId";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                int mediaId = 0;
                if (index != -1) {
                    mediaId = cursor.getInt(index);
                }

                if (mediaId > 0) {
                    media.add(mediaId);
                }

                cursor.moveToNext();
            }
        }

        return media;
    }

    /**
     * Collects the distinct positive film rating ids in the category, the values the filmRatingId
     * filter compares against.
     */
    @Nullable
    public Set getFilmRatingIds(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set filmRatings = new HashSet();
        String columnName = "filmRatingId";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                int filmRatingId = 0;
                if (index != -1) {
                    filmRatingId = cursor.getInt(index);
                }

                if (filmRatingId > 0) {
                    filmRatings.add(filmRatingId);
                }

                cursor.moveToNext();
            }
        }

        return filmRatings;
    }

    /**
     * Collects the distinct disc counts, including 0. NULL values are skipped through isNull, so
     * only counts actually stored are listed; this matches the numDiscs filter, which accepts 0.
     */
    @Nullable
    public Set getDiscCounts(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set discCounts = new HashSet();
        String columnName = "numDiscs";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                if (index != -1 && !cursor.isNull(index)) {
                    int numDiscs = cursor.getInt(index);
                    if (numDiscs >= 0) {
                        discCounts.add(numDiscs);
                    }
                }

                cursor.moveToNext();
            }
        }

        return discCounts;
    }

    /**
     * Collects the distinct non-empty country codes, upper-cased so that 'us' and 'US' merge into
     * one entry.
     */
    @Nullable
    public Set getCountryCodes(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set countries = new HashSet();
        String columnName = "countryCode";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                String countryCode = null;
                if (index != -1) {
                    countryCode = cursor.getString(index);
                }

                if (countryCode != null && !countryCode.isEmpty()) {
                    countries.add(countryCode.toUpperCase());
                }

                cursor.moveToNext();
            }
        }

        return countries;
    }

    /**
     * Collects every director id mentioned by any item in the category. The column holds ids
     * framed by semicolons, e.g. ';4;17;', which TextUtils.split turns into '', '4', '17' and ''.
     * Empty parts and parts that are not integers are skipped.
     */
    @Nullable
    public Set getDirectorIds(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set directorIds = new HashSet();
        String columnName = "directorIds";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                String value = null;
                if (index != -1) {
                    value = cursor.getString(index);
                }

                String[] directors = null;
                if (value != null) {
                    directors = TextUtils.split(value, ";");
                }

                if (directors != null) {
                    String[] rec = directors;
                    int len = directors.length;

                    for(int i = 0; i < len; ++i) {
                        String directorStr = rec[i];
                        if (directorStr != null && !directorStr.isEmpty()) {
                            Integer directorId = null;

                            try {
                                directorId = Integer.parseInt(directorStr);
                            } catch (NumberFormatException ignored) {
                            }

                            if (directorId != null) {
                                directorIds.add(directorId);
                            }
                        }
                    }
                }

                cursor.moveToNext();
            }
        }

        return directorIds;
    }

    /**
     * Parses the audioIds column the same way getDirectorIds parses directors.
     */
    @Nullable
    public Set getAudioIds(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set audioIds = new HashSet();
        String columnName = "audioIds";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                String value = null;
                if (index != -1) {
                    value = cursor.getString(index);
                }

                String[] ids = null;
                if (value != null) {
                    ids = TextUtils.split(value, ";");
                }

                if (ids != null) {
                    String[] rec = ids;
                    int len = ids.length;

                    for(int i = 0; i < len; ++i) {
                        String idStr = rec[i];
                        if (idStr != null && !idStr.isEmpty()) {
                            Integer id = null;

                            try {
                                id = Integer.parseInt(idStr);
                            } catch (NumberFormatException ignored) {
                            }

                            if (id != null) {
                                audioIds.add(id);
                            }
                        }
                    }
                }

                cursor.moveToNext();
            }
        }

        return audioIds;
    }

    /**
     * Collects the decades present in the category, taking year, yearFrom and yearTo alike and
     * rounding each positive value down to its decade. Example: a row with year 0, yearFrom 1987
     * and yearTo 2003 adds 1980 and 2000.
     */
    @Nullable
    public Set getYears(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set years = new HashSet();
        String yearColumnName = "year";
        String yearFromColumnName = "yearFrom";
        String yearToColumnName = "yearTo";
        Cursor cursor = this.database.rawQuery("select " + yearColumnName + ", " + yearFromColumnName + ", " + yearToColumnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            int year;
            int yearFrom;
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                int index = cursor.getColumnIndex(yearColumnName);
                year = 0;
                if (index != -1) {
                    year = cursor.getInt(index);
                }

                int decade;
                if (year > 0) {
                    // year % 10 is the last digit, so subtracting it gives the start of the
                    // decade: 1987 - 7 = 1980.
                    decade = year % 10;
                    years.add(year - decade);
                }

                index = cursor.getColumnIndex(yearFromColumnName);
                yearFrom = 0;
                if (index != -1) {
                    yearFrom = cursor.getInt(index);
                }

                if (yearFrom > 0) {
                    decade = yearFrom % 10;
                    years.add(yearFrom - decade);
                }

                index = cursor.getColumnIndex(yearToColumnName);
                int yearTo = 0;
                if (index != -1) {
                    yearTo = cursor.getInt(index);
                }

                if (yearTo > 0) {
                    decade = yearTo % 10;
                    years.add(yearTo - decade);
                }
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return years;
    }

    /**
     * Collects the distinct release years in the category, computed from epoch seconds in
     * releaseTimeStamp using the device's default time zone. Rows with 0 or below are skipped, and
     * one calendar is reused across rows.
     */
    @Nullable
    public Set getReleaseYears(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set releaseYears = new HashSet();
        String columnName = "releaseTimeStamp";
        GregorianCalendar cal = new GregorianCalendar();
        String query = "SELECT " + columnName + " FROM " + "collectableitem" + " WHERE " + this.buildCategoryClause(categoryId);
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                long timestamp = 0L;
                if (index != -1) {
                    timestamp = cursor.getLong(index);
                }

                if (timestamp > 0L) {
                    cal.clear();
                    // The seconds are multiplied by 1000 because Calendar works in milliseconds.
                    // For a timestamp close to a year boundary, the year reported depends on the
                    // device's zone.
                    cal.setTimeInMillis(timestamp * 1000L);
                    int releaseYear = cal.get(Calendar.YEAR);
                    releaseYears.add(releaseYear);
                }

                cursor.moveToNext();
            }
        }

        return releaseYears;
    }

    /**
     * Collects the distinct genre ids, parsed from the semicolon-framed genreIds column the same
     * way getDirectorIds parses directors.
     */
    @Nullable
    public Set getGenreIds(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set genreIds = new HashSet();
        String columnName = "genreIds";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                String value = null;
                if (index != -1) {
                    value = cursor.getString(index);
                }

                String[] ids = null;
                if (value != null) {
                    ids = TextUtils.split(value, ";");
                }

                if (ids != null) {
                    String[] rec = ids;
                    int len = ids.length;

                    for(int i = 0; i < len; ++i) {
                        String idStr = rec[i];
                        if (idStr != null && !idStr.isEmpty()) {
                            Integer id = null;

                            try {
                                id = Integer.parseInt(idStr);
                            } catch (NumberFormatException ignored) {
                            }

                            if (id != null) {
                                genreIds.add(id);
                            }
                        }
                    }
                }

                cursor.moveToNext();
            }
        }

        return genreIds;
    }

    /**
     * Collects the distinct ratings, floored as in getUserRatings so that 6.4 adds 6. Unrated rows
     * (0 or below) are skipped.
     */
    @Nullable
    public Set getRatings(int categoryId) {
        if (!this.isReadable) {
            return null;
        }

        Set ratings = new HashSet();
        String columnName = "rating";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                float ind = 0.0F;
                if (index != -1) {
                    ind = cursor.getFloat(index);
                }

                if (ind > 0.0F) {
                    int rating = (int)Math.floor(ind);
                    ratings.add(rating);
                }

                cursor.moveToNext();
            }
        }

        return ratings;
    }

    /**
     * Collects every hashtag found in the comments of one category, without the '#'. It reads
     * database directly, without checking isReadable, so it needs an open database. It never
     * returns null, only a possibly empty set.
     */
    @NonNull
    public Set getCommentTags(int categoryId) {
        Set tags = new HashSet();
        // A tag is '#' followed by one or more ASCII letters, digits or underscores, so
        // punctuation ends it. Example: 'Great #steel_book, #4K!' yields 'steel_book' and '4K'.
        // Case is kept, so '#DVD' and '#dvd' become two entries, though the hashtag filter's LIKE
        // matches either.
        Pattern p = Pattern.compile("(#[A-Za-z0-9_]+)");
        String columnName = "comment";
        Cursor cursor = this.database.rawQuery("select " + columnName + " from collectableitem where " + this.buildCategoryClause(categoryId), null);
        if (cursor != null) {
            cursor.moveToFirst();

            while(true) {
                if (cursor.isAfterLast()) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    break;
                }

                int index = cursor.getColumnIndex(columnName);
                String comment = null;
                if (index != -1) {
                    comment = cursor.getString(index);
                }

                if (comment != null && !comment.isEmpty()) {
                    Matcher m = p.matcher(comment);

                    while(m.find()) {
                        String gr = m.group();
                        if (!gr.isEmpty()) {
                            String sub = gr.substring(1);
                            if (!sub.isEmpty()) {
                                tags.add(sub);
                            }
                        }
                    }
                }

                cursor.moveToNext();
            }
        }

        return tags;
    }

    /**
     * Returns the _id of a cache row with this globalProductId, or -1 when none exists or the
     * adapter is unreadable. If several rows match, it takes whichever the query returns first.
     * upsertCacheItem uses it to report the row it updated.
     */
    public long getCacheId(int globalProductId) {
        if (!this.isReadable) {
            return -1L;
        }

        long result = -1L;
        Cursor cursor = this.database.rawQuery("select _id from " + "collectableitemcache" + " where " + "globalProductId" + "=" + globalProductId, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns the _id of a subcategory row with this ctid, or -1; upsertSubcategory uses it after
     * an update.
     */
    public long getSubcategoryId(int ctId) {
        if (!this.isReadable) {
            return -1L;
        }

        long result = -1L;
        Cursor cursor = this.database.rawQuery("select _id from " + "collectionsubcategory" + " where " + "ctid" + "=" + ctId, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * The distinct-value getters use this clause bare, and buildFilterWhere puts a
     * 'collectableitem.' prefix before it.
     */
    public final String buildCategoryClause(int categoryId) {
        StringBuilder sb = new StringBuilder();
        Integer[] cats;
        // The two special ids map to sets of category ids from Category. Any other value
        // becomes a single equality test.
        if (categoryId == 10000) {
            // The ids are joined with commas inside the parentheses, so three ids a, b and c give
            // 'categoryId in (a,b,c)'.
            cats = Category.getSecondaryTypeIds();
            sb.append("categoryId in (");
            sb.append(TextUtils.join(",", cats));
            sb.append(")");
        } else if (categoryId == 10001) {
            cats = Category.getDefaultTypeIds();
            sb.append("categoryId in (");
            sb.append(TextUtils.join(",", cats));
            sb.append(")");
        } else {
            // Example: categoryId 3 gives 'categoryId=3'.
            sb.append("categoryId").append("=");
            sb.append(categoryId);
        }

        return sb.toString();
    }

    /**
     * Reads every row of the cursor from the first one on and closes the cursor afterwards,
     * skipping rows that readItem cannot map. A null cursor gives an empty list, and so does an
     * unreadable adapter, since every row then maps to null.
     */
    public List readItems(@Nullable Cursor cursor) {
        List items = new ArrayList();
        if (cursor != null) {
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                CollectableItem item = this.readItem(cursor);
                if (item != null) {
                    items.add(item);
                }
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Maps the cursor's current row to a CollectableItem whose concrete class
     * CollectableItem.create picks from the row's categoryId. Returns null when the adapter is
     * unreadable or the cursor is null, closed or past the end. The cursor is neither advanced nor
     * closed; readItems and getItem handle iteration and cleanup.
     */
    @Nullable
    public CollectableItem readItem(@Nullable Cursor cursor) {
        if (!this.isReadable) {
            return null;
        }
        if (cursor == null) {
            return null;
        }
        if (cursor.isClosed()) {
            return null;
        }
        if (cursor.isAfterLast()) {
            return null;
        }
        // Only a cursor positioned before its first row is moved; otherwise the current row is
        // read, which lets readItems call this once per row.
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }

        // categoryId, globalProductId and productId are required. A missing column returns null,
        // and so does a category that CollectableItem.create does not handle.
        int index = cursor.getColumnIndex("categoryId");
        if (index == -1) {
            return null;
        }

        int categoryId = cursor.getInt(index);
        index = cursor.getColumnIndex("globalProductId");
        if (index == -1) {
            return null;
        }

        int globalProductId = cursor.getInt(index);
        index = cursor.getColumnIndex("productId");
        if (index == -1) {
            return null;
        }

        int productId = cursor.getInt(index);
        // The factory picks the subclass, and the instanceof blocks below fill only the fields
        // that subclass supports.
        CollectableItem result = CollectableItem.create(categoryId);
        if (result == null) {
            return null;
        }

        result.setGroupId(globalProductId);
        result.setProductId(productId);
        result.setCategoryId(categoryId);

        index = cursor.getColumnIndex("article");
        if (index != -1) {
            result.setThe(cursor.getString(index));
        }

        index = cursor.getColumnIndex("title");
        if (index != -1) {
            result.setTitle(cursor.getString(index));
        }

        index = cursor.getColumnIndex("titleSort");
        if (index != -1) {
            result.setTitleSort(cursor.getString(index));
        }

        index = cursor.getColumnIndex("imageUrl");
        if (index != -1) {
            result.setCoverUrl(cursor.getString(index));
        }

        index = cursor.getColumnIndex("url");
        if (index != -1) {
            result.setUrl(cursor.getString(index));
        }

        index = cursor.getColumnIndex("numUniqueItems");
        if (index != -1) {
            result.setNumUniqueItems(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("countryCode");
        if (index != -1) {
            result.setCountryCode(cursor.getString(index));
        }

        index = cursor.getColumnIndex("edition");
        if (index != -1) {
            result.setEdition(cursor.getString(index));
        }

        index = cursor.getColumnIndex("extended");
        if (index != -1) {
            result.setExtended(cursor.getString(index));
        }

        index = cursor.getColumnIndex("userRating");
        if (index != -1) {
            result.setUserRating(cursor.getFloat(index));
        }

        index = cursor.getColumnIndex("retailerExclusiveId");
        if (index != -1) {
            result.setRetailerExclusiveId(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("ctid");
        if (index != -1) {
            result.setCtId(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("addedTimeStamp");
        if (index != -1) {
            result.setDateAdded(cursor.getLong(index));
        }

        index = cursor.getColumnIndex("comment");
        if (index != -1) {
            result.setComment(cursor.getString(index));
        }

        index = cursor.getColumnIndex("exludeFromMatcher");
        if (index != -1) {
            // Integer flags become booleans by '!= 0', so any non-zero stored value reads as true.
            result.setExclude(cursor.getInt(index) != 0 ? true : false);
        }

        index = cursor.getColumnIndex("price");
        if (index != -1) {
            result.setPrice(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("priceComment");
        if (index != -1) {
            result.setPriceComment(cursor.getString(index));
        }

        index = cursor.getColumnIndex("watched");
        if (index != -1) {
            result.setWatched(cursor.getInt(index) != 0 ? true : false);
        }

        index = cursor.getColumnIndex("watchedTimeStamp");
        if (index != -1) {
            result.setDateWatched(cursor.getLong(index));
        }

        index = cursor.getColumnIndex("seenInTheater");
        if (index != -1) {
            result.setSeenInTheater(cursor.getInt(index) != 0 ? true : false);
        }

        index = cursor.getColumnIndex("retailerId");
        if (index != -1) {
            result.setRetailerId(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("rewatchedTimeStamp");
        if (index != -1) {
            result.setDateReWatched(cursor.getLong(index));
        }

        index = cursor.getColumnIndex("watchedCount");
        // watchedCount is set only when not NULL, so rows that existed before the upgrade added
        // the column keep the item's default count.
        if (index != -1 && !cursor.isNull(index)) {
            result.setWatchedCount(cursor.getInt(index));
        }

        if (result instanceof GtinProduct) {
            GtinProduct gtinItem = (GtinProduct)result;
            index = cursor.getColumnIndex("gtin");
            if (index != -1) {
                gtinItem.setGtin(cursor.getString(index));
            }
        }

        // rating is read only inside the subtype blocks, so an item of none of these types keeps
        // its default rating even though insertItem stored one.
        if (result instanceof JsonItem) {
            JsonItem gameItem = (JsonItem)result;
            index = cursor.getColumnIndex("publisher");
            if (index != -1) {
                gameItem.setPublisher(cursor.getString(index));
            }

            index = cursor.getColumnIndex("year");
            if (index != -1) {
                gameItem.setYear(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("rating");
            if (index != -1) {
                gameItem.setRating(cursor.getFloat(index));
            }

            index = cursor.getColumnIndex("o3d");
            if (index != -1) {
                gameItem.setO3d(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("multiplayer");
            if (index != -1) {
                gameItem.setMultiplayer(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("motionId");
            if (index != -1) {
                gameItem.setMotionId(cursor.getInt(index));
            }
        }

        if (result instanceof Type39Item) {
            Type39Item publishedItem = (Type39Item)result;
            index = cursor.getColumnIndex("publisher");
            if (index != -1) {
                publishedItem.setPublisher(cursor.getString(index));
            }

            index = cursor.getColumnIndex("year");
            if (index != -1) {
                publishedItem.setYear(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("rating");
            if (index != -1) {
                publishedItem.setRating(cursor.getFloat(index));
            }
        }

        // When a class is both MovieInfo2 and Type20Item, the later block sets the shared fields
        // again from the same columns, so the values agree. MovieInfo2 reads numDiscs with the
        // same NULL check as watchedCount.
        if (result instanceof MovieInfo2) {
            MovieInfo2 movieItem = (MovieInfo2)result;
            index = cursor.getColumnIndex("runTime");
            if (index != -1) {
                movieItem.setRuntime(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("yearFrom");
            if (index != -1) {
                movieItem.setReleaseYear(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("yearTo");
            if (index != -1) {
                movieItem.setReleaseMonth(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("studio");
            if (index != -1) {
                movieItem.setStudio(cursor.getString(index));
            }

            index = cursor.getColumnIndex("rating");
            if (index != -1) {
                movieItem.setRating(cursor.getFloat(index));
            }

            index = cursor.getColumnIndex("releaseTimeStamp");
            if (index != -1) {
                movieItem.setReleaseTimestamp(cursor.getLong(index));
            }

            index = cursor.getColumnIndex("globalParentId");
            if (index != -1) {
                movieItem.setMovieId(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("o3d");
            if (index != -1) {
                movieItem.setThreeD(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("tv");
            if (index != -1) {
                movieItem.setTv(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("tvseries");
            if (index != -1) {
                movieItem.setTvSeries(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("genreIds");
            if (index != -1) {
                movieItem.setGenreIds(cursor.getString(index));
            }

            index = cursor.getColumnIndex("bundle");
            if (index != -1) {
                movieItem.setBundle(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("studioId");
            if (index != -1) {
                movieItem.setStudioId(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("casingId");
            if (index != -1) {
                movieItem.setCasingId(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("videoResId");
            if (index != -1) {
                movieItem.setVidResId(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("directorIds");
            if (index != -1) {
                movieItem.setDirectors(cursor.getString(index));
            }

            index = cursor.getColumnIndex("ultrahd");
            if (index != -1) {
                movieItem.setUltraHd(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("filmRatingId");
            if (index != -1) {
                movieItem.setMpaaId(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("slipCover");
            if (index != -1) {
                movieItem.setSlipCover(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("toyIncluded");
            if (index != -1) {
                movieItem.setToy(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("digitalCopy");
            if (index != -1) {
                movieItem.setDigitalCopy(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("regions");
            if (index != -1) {
                movieItem.setRegions(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("videoCodecId");
            if (index != -1) {
                movieItem.setVidCodecId(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("aspectRatioId");
            if (index != -1) {
                movieItem.setArId(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("audioIds");
            if (index != -1) {
                movieItem.setAudioIds(cursor.getString(index));
            }

            index = cursor.getColumnIndex("mediaId");
            if (index != -1) {
                movieItem.setMediaId(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("numDiscs");
            if (index != -1 && !cursor.isNull(index)) {
                movieItem.setNumDiscs(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("encodingFormatId");
            if (index != -1) {
                movieItem.setEncFmtId(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("colorHDR");
            if (index != -1) {
                movieItem.setUltraHdHdr(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("sourceMaterialId");
            if (index != -1) {
                movieItem.setUltraHdSrcMatId(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("slipBox");
            if (index != -1) {
                movieItem.setSlipBox(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("embossedCover");
            if (index != -1) {
                movieItem.setEmbossed(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("innerPrint");
            if (index != -1) {
                movieItem.setInnerPrint(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("reversibleCover");
            if (index != -1) {
                movieItem.setRevCover(cursor.getInt(index) != 0 ? true : false);
            }
        }

        // Type20Item also reads releaseTimeStamp_UK, imax, mpaa, numVotes, oar and synopsis, which
        // only this type's block writes in insertItem and upsertCacheItem.
        if (result instanceof Type20Item) {
            Type20Item movieItem = (Type20Item)result;
            index = cursor.getColumnIndex("runTime");
            if (index != -1) {
                movieItem.setRuntime(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("yearFrom");
            if (index != -1) {
                movieItem.setReleaseYear(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("yearTo");
            if (index != -1) {
                movieItem.setReleaseMonth(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("rating");
            if (index != -1) {
                movieItem.setRating(cursor.getFloat(index));
            }

            index = cursor.getColumnIndex("releaseTimeStamp");
            if (index != -1) {
                movieItem.setReleaseTimestamp(cursor.getLong(index));
            }

            index = cursor.getColumnIndex("releaseTimeStamp_UK");
            if (index != -1) {
                movieItem.setReleaseTimeStampUk(cursor.getLong(index));
            }

            index = cursor.getColumnIndex("imax");
            if (index != -1) {
                movieItem.setImax(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("mpaa");
            if (index != -1) {
                movieItem.setMpaa(cursor.getString(index));
            }

            index = cursor.getColumnIndex("numVotes");
            if (index != -1) {
                movieItem.setNumVotes(cursor.getInt(index));
            }

            index = cursor.getColumnIndex("o3d");
            if (index != -1) {
                movieItem.setThreeD(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("oar");
            if (index != -1) {
                movieItem.setOar(cursor.getString(index));
            }

            index = cursor.getColumnIndex("synopsis");
            if (index != -1) {
                movieItem.setSynopsis(cursor.getString(index));
            }

            index = cursor.getColumnIndex("tv");
            if (index != -1) {
                movieItem.setTv(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("tvseries");
            if (index != -1) {
                movieItem.setTvSeries(cursor.getInt(index) != 0 ? true : false);
            }

            index = cursor.getColumnIndex("genreIds");
            if (index != -1) {
                movieItem.setGenreIds(cursor.getString(index));
            }

            index = cursor.getColumnIndex("directorIds");
            if (index != -1) {
                movieItem.setDirectors(cursor.getString(index));
            }
        }

        return result;
    }

    /**
     * Follows the same pattern as readItems: iterate from the first row, skip nulls, close the
     * cursor, and return an empty list for a null cursor.
     */
    public List readSubcategories(@Nullable Cursor cursor) {
        List subcategories = new ArrayList();
        if (cursor != null) {
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                CollectionSubcategory result = this.readSubcategory(cursor);
                if (result != null) {
                    subcategories.add(result);
                }
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return subcategories;
    }

    /**
     * Maps the current row to a CollectionSubcategory. Returns null when the adapter is unreadable
     * or the cursor is null, closed or past the end. The numItems and _id columns are not read.
     */
    @Nullable
    public CollectionSubcategory readSubcategory(@Nullable Cursor cursor) {
        CollectionSubcategory result;
        if (!this.isReadable) {
            return null;
        }
        if (cursor == null) {
            return null;
        }
        if (cursor.isClosed()) {
            return null;
        }
        if (cursor.isAfterLast()) {
            return null;
        }
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }

        // categoryId and ctid are required. The other columns are optional and keep the defaults
        // of CollectionSubcategory.
        int index = cursor.getColumnIndex("categoryId");
        if (index == -1) {
            return null;
        }

        int categoryId = cursor.getInt(index);
        index = cursor.getColumnIndex("ctid");
        if (index == -1) {
            return null;
        }

        int ctId = cursor.getInt(index);
        result = new CollectionSubcategory();
        result.setCtId(ctId);
        result.setCategoryId(categoryId);
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            result.setName(cursor.getString(index));
        }

        index = cursor.getColumnIndex("systemOwned");
        if (index != -1) {
            result.setSystemOwned(cursor.getInt(index) != 0 ? true : false);
        }

        index = cursor.getColumnIndex("displayOrder");
        if (index != -1) {
            result.setDisplayOrder(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("addToCollectionCount");
        if (index != -1) {
            result.setAddToCollectionCount(cursor.getInt(index) != 0 ? true : false);
        }

        index = cursor.getColumnIndex("sort");
        if (index != -1) {
            result.setSort(cursor.getString(index));
        }

        return result;
    }

    /**
     * Maps the current row to a ScanRecord. Unlike the item and subcategory readers, every column
     * it uses is required: if data, typeName, message, typeCode, timeStamp or statusMessage is
     * absent from the cursor, the result is null. The _id and formattedTimeStamp columns are not
     * read.
     */
    @Nullable
    public ScanRecord readScanSymbol(@Nullable Cursor cursor) {
        ScanRecord result;
        if (!this.isReadable) {
            return null;
        }
        if (cursor == null) {
            return null;
        }
        if (cursor.isClosed()) {
            return null;
        }
        if (cursor.isAfterLast()) {
            return null;
        }
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }

        int index = cursor.getColumnIndex("data");
        if (index == -1) {
            return null;
        }

        String data = cursor.getString(index);
        index = cursor.getColumnIndex("typeName");
        if (index == -1) {
            return null;
        }

        String typeName = cursor.getString(index);
        index = cursor.getColumnIndex("message");
        if (index == -1) {
            return null;
        }

        String message = cursor.getString(index);
        index = cursor.getColumnIndex("typeCode");
        if (index == -1) {
            return null;
        }

        int typeCode = cursor.getInt(index);
        index = cursor.getColumnIndex("timeStamp");
        if (index == -1) {
            return null;
        }

        long timeStamp = cursor.getLong(index);
        index = cursor.getColumnIndex("statusMessage");
        if (index == -1) {
            return null;
        }

        String statusMsg = cursor.getString(index);
        result = new ScanRecord();
        result.setData(data);
        result.setMessage(message);
        result.setTypeName(typeName);
        result.setTypeCode(typeCode);
        result.setTimeStamp(timeStamp);
        result.setStatusMessage(statusMsg);
        return result;
    }

    /**
     * Removes one scan record by _id and returns true when it existed.
     */
    public boolean deleteScanSymbol(long id) {
        if (!this.isWritable) {
            return false;
        }

        boolean result = this.database.delete("scansymbol", "_id=" + id, null) > 0;
        return result;
    }

    /**
     * Clears the scan table; as in deleteCacheItems, the '1' clause makes delete report how many
     * rows were removed.
     */
    public boolean deleteScanSymbols() {
        if (!this.isWritable) {
            return false;
        }

        boolean result = this.database.delete("scansymbol", "1", null) > 0;
        return result;
    }

    /**
     * Returns a cursor over scan records whose data matches a LIKE pattern, newest first, with the
     * same formattedTimeStamp column as getScanSymbols. The text is not wrapped in %, so without
     * wildcards of its own it must match the whole value, ignoring ASCII case.
     */
    @Nullable
    public Cursor findScanSymbolsByData(@NonNull String text) {
        if (!this.isReadable) {
            return null;
        }

        // sqlEscapeString adds the outer quotes and doubles any single quote, so a quote in the
        // text cannot end the literal early.
        String safeText = DatabaseUtils.sqlEscapeString(text);
        String dtFormat = "datetime(" + "timeStamp" + "/1000, 'unixepoch', 'localtime') as formattedTimeStamp";
        String query = "select *, " + dtFormat + " from " + "scansymbol" + " where " + "data" + " like " + safeText + " order by " + "timeStamp" + " desc";

        Cursor cursor = this.database.rawQuery(query, null);
        return cursor;
    }
}
