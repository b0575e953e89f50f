package unnamed;


import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Downloads the collection of the given categories from the server, one category after the other:
 * each category's items and subcategories replace the ones in the database, and its download and
 * modified dates are set. The event finishes when all are done, or fails on the first error.
 */
public class CollectionUpdateEvent extends DataEvent implements CollectionRequest.CollectionListener {
    public final List<Category> categories = new ArrayList<Category>();
    public int index;
    public CollectionRequest request;

    public CollectionUpdateEvent(AccountManager service) {
        super(service);
        errorTitle = "Update error";
    }

    public boolean isRunning() {
        // Cleared on completion and on error, so it is false once the run ends either way.
        return request != null;
    }

    public void updateCategories(List categories) {
        this.categories.clear();
        for (Object o : categories) {
            this.categories.add((Category) o);
        }
        // Restarts from the first category; an empty list completes at once.
        index = 0;
        next();
    }

    public void next() {
        if (index >= categories.size()) {
            // Cleared before onComplete so isRunning is already false for the listeners.
            request = null;
            onComplete();
            return;
        }
        Category category = categories.get(index);
        showProgress("Downloading " + category.getName() + " collection...");
        // Default 1 when the preference was never set; passed as the request's image size.
        int showCoverImagesMethod = getAccountManager().getPreferences().getInt("ShowCoverImagesMethod", 1);
        request = new CollectionRequest();
        request.setSession(getAccountManager().getSession());
        request.setCategoryId(category.getId());
        request.setImageSize(showCoverImagesMethod);
        request.setListener(this);
        request.start();
    }

    /**
     * The category's items and subcategories in the database are replaced by the downloaded ones.
     */
    @Override
    public void onParsed(CollectionRequest request) {
        int categoryId = request.getCategoryId();
        CollectionDbAdapter db = getAccountManager().getCollectionDb();
        // Deletes and inserts share one transaction: if any step throws, endTransaction without
        // setTransactionSuccessful rolls back, keeping the old rows.
        db.beginTransaction();
        try {
            db.deleteItemsByCategory(categoryId);
            db.deleteSubcategoriesByCategory(categoryId);
            JSONArray types = request.getCollectionTypes();
            for (int i = 0; i < types.length(); i++) {
                CollectionSubcategory subcategory = new CollectionSubcategory();
                if (subcategory.parseJson(types.optJSONObject(i), categoryId)) {
                    db.insertSubcategory(subcategory);
                }
            }
            JSONArray items = request.getCollectionItems();
            for (int i = 0; i < items.length(); i++) {
                CollectableItem item = CollectableItem.create(categoryId);
                JSONObject json = items.optJSONObject(i);
                // Items whose object is missing or does not parse, or whose category gives no
                // item, are skipped.
                if (item != null && item.parseJson(json)) {
                    db.insertItem(item);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onSuccess(CollectionRequest request) {
        Date now = new Date();
        CollectionManager manager = getAccountManager().getSession().getCollectionManager();
        manager.setDownloadDate(now, request.getCategoryId());
        // the category's rows changed: cached filters and lists of it are out of date
        manager.setModifiedDate(now, request.getCategoryId());
        getAccountManager().getPreferences().edit().putLong("LastCollectionDownloadDate", now.getTime()).apply();
        // Advances only after success; the next category starts from here.
        index++;
        next();
    }

    @Override
    public void onError(CollectionRequest request, ErrorInfo error) {
        // Stops the run: categories after the failed one are not downloaded.
        this.request = null;
        onError(error);
    }
}
