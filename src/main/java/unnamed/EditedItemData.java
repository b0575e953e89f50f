/*
 * Carries one collection item's fields, sends them as a POST update request, and can write the
 * same values into the local collection database. Fields left at -1 or null count as unset.
 * prepareRequest requires the product, category and type ids, adds only the fields that are set,
 * then sets the URL and method and hands off to the base request. parseResponse reports the
 * outcome to the optional listener, and without a listener both outcomes are dropped.
 */
package unnamed;

import org.json.JSONObject;

public class EditedItemData extends BaseRequest {
    /**
     * Ints and longs use -1 for unset and boxed fields use null, and prepareRequest leaves unset
     * fields out. For example, a price of 0 is sent but a price of -1 is not.
     */
    public int categoryId = -1;
    public String description = null;
    public long dateAdded = -1;
    public Long dateRewatched = null;
    public long dateWatched = -1;
    public Boolean exclude = null;
    public int price = -1;
    public String priceComment = null;
    public int productId = -1;
    public Integer retailerId = null;
    public Boolean seenInTheater = null;
    public int typeId = -1;
    public Integer watchedCount = null;
    public Boolean watched = null;
    public CollectionUpdateListener listener = null;

    public int getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public Long getDateRewatched() {
        return dateRewatched;
    }

    public long getDateWatched() {
        return dateWatched;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceComment() {
        return priceComment;
    }

    public int getProductId() {
        return productId;
    }

    public Integer getRetailerId() {
        return retailerId;
    }

    public Boolean getSeenInTheater() {
        return seenInTheater;
    }

    public int getTypeId() {
        return typeId;
    }

    public Integer getWatchedCount() {
        return watchedCount;
    }

    public Boolean getExclude() {
        return exclude;
    }

    public Boolean getWatched() {
        return watched;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateRewatched(Long dateRewatched) {
        this.dateRewatched = dateRewatched;
    }

    public void setDateWatched(long dateWatched) {
        this.dateWatched = dateWatched;
    }

    public void setExclude(Boolean exclude) {
        this.exclude = exclude;
    }

    public void setListener(CollectionUpdateListener listener) {
        this.listener = listener;
    }

    public void setPrice(int pce) {
        this.price = pce;
    }

    public void setPriceComment(String priceComment) {
        this.priceComment = priceComment;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRetailerId(Integer retailerId) {
        this.retailerId = retailerId;
    }

    public void setSeenInTheater(Boolean seenInTheater) {
        this.seenInTheater = seenInTheater;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setWatched(Boolean watched) {
        this.watched = watched;
    }

    public void setWatchedCount(Integer watchedCount) {
        this.watchedCount = watchedCount;
    }

    @Override
    public void parseResponse(JSONObject js) {
        // The base class handles the reply first. No reply at all, or a reply without a hash key,
        // is turned into an error through onError, so it reaches the listener the same way a
        // prepareRequest error does.
        super.parseResponse(js);
        // a successful update answers with a "hash" value
        if (js == null || js.optString("hash", null) == null) {
            onError(ErrorFactory.create(2));
        } else if (listener != null) {
            listener.onSuccess(this);
        }
    }

    @Override
    public void prepareRequest() {
        // If any required id is still -1, preparation stops here and the error goes to the
        // listener. The URL, the method and the base preparation are then never set.
        if ((productId == -1) || (categoryId == -1) || (typeId == -1)) {
            onError(ErrorFactory.create(8));
            return;
        }
        addIntParam("productid", productId);
        addIntParam("categoryid", categoryId);
        addIntParam("typeid", typeId);
        // Dates are checked with >= 0, so any negative date is left out, not only the -1 default.
        if (dateAdded >= 0) {
            addLongParam("dateadded", dateAdded);
        }
        if (dateWatched >= 0) {
            addLongParam("datewatched", dateWatched);
        }
        // Boolean flags go out as 1 or 0, and a null flag is left out entirely.
        if (watched != null) {
            addIntParam("watched", watched ? 1 : 0);
        }
        if (description != null) {
            addStringParam("description", description);
        }
        if (price >= 0) {
            addIntParam("price", price);
        }
        if (priceComment != null) {
            addStringParam("pricecomment", priceComment);
        }
        if (exclude != null) {
            addIntParam("exclude", exclude ? 1 : 0);
        }
        if (seenInTheater != null) {
            addIntParam("seenintheater", seenInTheater ? 1 : 0);
        }
        // dateRewatched and watchedCount need a non-null value of at least zero. For example, a
        // watchedCount of 0 is sent but -1 is not.
        if (dateRewatched != null && dateRewatched >= 0) {
            addLongParam("daterewatched", dateRewatched);
        }
        if (retailerId != null) {
            addIntParam("retailerid", retailerId);
        }
        if ((watchedCount != null) && watchedCount >= 0) {
            addIntParam("watchedcount", watchedCount);
        }
        setUrl("https://m.disc-collection.example/api/collection/update.php");
        setMethod("POST");
        super.prepareRequest();
    }

    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onFailure(this, error);
        }
    }

    /** The values an add (AppServices) or an edit (ItemEditedEvent) sends. */
    public void setValues(int categoryId, int productId, int ctid, long dateAdded, boolean watched, long dateWatched, String comment, int price, String priceComment, boolean exclude, Boolean seenInTheater, Integer retailerId, Long dateRewatched, Integer watchedCount) {
        // watched and exclude arrive as primitives and are boxed here, so after this call both are
        // non-null and always sent. Passing -1 for dateAdded or dateWatched leaves those dates out
        // of the request.
        setCategoryId(categoryId);
        setProductId(productId);
        setTypeId(ctid);
        setDateAdded(dateAdded);
        setWatched(watched);
        setDateWatched(dateWatched);
        setDescription(comment);
        setPrice(price);
        setPriceComment(priceComment);
        setExclude(exclude);
        setSeenInTheater(seenInTheater);
        setRetailerId(retailerId);
        setDateRewatched(dateRewatched);
        setWatchedCount(watchedCount);
    }

    /**
     * Writes the values to the item in the collection database. An item not there yet is copied
     * from the item cache first when copyFromCache is set (an add); else nothing is written.
     */
    public boolean storeIn(CollectionDbAdapter db, boolean copyFromCache) {
        // The && short-circuits, so the cache copy runs only when the item is missing, and a
        // negative result from the copy counts as failure.
        if (db.getItem(productId, categoryId) == null
                && (!copyFromCache || db.copyCacheItemToCollection(productId, categoryId) < 0)) {
            return false;
        }
        // A null watched or exclude is written as false, while the other boxed values go to the
        // database as they are, null included.
        return db.updateItem(productId, categoryId, typeId, watched != null && watched, dateWatched, dateAdded, description,
                price, priceComment, exclude != null && exclude, seenInTheater, retailerId, dateRewatched, watchedCount);
    }

    /**
     * Gets the request's outcome. onSuccess receives this object after a reply with a hash, and
     * onFailure receives it with the error from a bad reply or a missing id.
     */
    public interface CollectionUpdateListener {
        void onSuccess(EditedItemData item);

        void onFailure(EditedItemData requestedItem, ErrorInfo errorInfo);
    }
}
