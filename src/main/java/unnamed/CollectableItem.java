/*
 * Holds one collection entry's product, title, purchase and viewing data, with a getter and a
 * setter for each field. create turns an integer type code into the matching subclass, and
 * parseJson fills the fields from a server JSON object, returning false when the object or its
 * group or product id is missing. Boxed fields stay null until set, while the int fields default
 * to 0.
 */
package unnamed;

import org.json.JSONObject;

public abstract class CollectableItem {

	/**
	 * Category code, which setCategoryId and getCategoryId write and read.
	 */
	public int type;
	public int productId;
	public String the;
	public String url;
	public String title;
	public String titleSort;
	public String coverUrl;
	public String edition;
	public String extended;
	public String countryCode;
	public int groupId;
	public String comment;
	/**
	 * Collection type id, accessed through setCtId and getCtId.
	 */
	public int collectionTypeId;
	/**
	 * parseJson always sets watched, rating, userRating, retailerId and status; it sets
	 * watchedCount, dateWatched, dateAdded, price, exclude, seenInTheater, dateReWatched and
	 * retailerExclusiveId only when their keys are present.
	 */
	public Boolean watched;
	public Integer watchedCount;
	public Long dateWatched;
	public Long dateAdded;
	public Boolean exclude;
	public Float rating;
	public Float userRating;
	public Integer price;
	public String priceComment;
	public Integer retailerId;
	public Integer retailerExclusiveId;
	public Long dateReWatched;
	public Boolean seenInTheater;
	public Integer status;
	public Integer numUniqueItems;


	/**
	 * Codes without a case, such as 1 or 22, return null, so callers must check. create does not
	 * set type itself; DefaultCollectionItem, returned for 33, sets it in its constructor.
	 */
	public static CollectableItem create(int type) {
		CollectableItem result = null;
		switch(type) {
			case 7:
				result = new Type7Item();
				break;
			case 16:
				result = new Type16Item();
				break;
			case 39:
				result = new Type39Item();
				break;
			case 41:
				result = new Type41Item();
				break;
			case 44:
				result = new LimitedJsonRule();
				break;
			case 20:
				result = new Type20Item();
				break;
			case 21:
				result = new Type21Item();
				break;
			case 23:
				result = new Type23Item();
				break;
			case 24:
				result = new PayloadValidator();
				break;
			case 26:
				result = new Type26Item();
				break;
			case 27:
				result = new Type27Item();
				break;
			case 28:
				result = new Type28Item();
				break;
			case 29:
				result = new Type29Item();
				break;
			case 30:
				result = new Type30Item();
				break;
			case 31:
				result = new Type31Item();
				break;
			case 32:
				result = new Type32Item();
				break;
			case 33:
				result = new DefaultCollectionItem();
				break;
			case 34:
				result = new ParsableItem();
				break;
			case 35:
				result = new Type35Item();
				break;
			case 36:
				result = new ProviderCheck();
				break;
			case 47:
				result = new Type47Item();
				break;
			case 48:
				result = new Type48Item();
				break;
			case 49:
				result = new ItemJsonFilter();
				break;
		}
		return result;
	}


	public Integer getNumUniqueItems() {
		// parseJson never sets this; only setNumUniqueItems assigns it.
		return numUniqueItems;
	}

	public void setNumUniqueItems(Integer numUniqueItems) {
		this.numUniqueItems = numUniqueItems;
	}

	public Boolean getWatched() {
		return watched;
	}

	public Integer getWatchedCount() {
		return watchedCount;
	}

	public Long getDateWatched() {
		return dateWatched;
	}

	public void setDateAdded(Long paramLong) {
		this.dateAdded = paramLong;
	}

	public void setThe(String paramString) {
		this.the = paramString;
	}

	/**
	 * Writes the type field, which holds the same code that create switches on.
	 */
	public void setCategoryId(int paramInt) {
		this.type = paramInt;
	}

	public void setComment(String paramString) {
		this.comment = paramString;
	}

	public void setCountryCode(String paramString) {
		this.countryCode = paramString;
	}

	public void setCtId(int paramInt) {
		this.collectionTypeId = paramInt;
	}

	public void setEdition(String paramString) {
		this.edition = paramString;
	}

	public void setExclude(Boolean paramBoolean) {
		this.exclude = paramBoolean;
	}

	public void setExtended(String paramString) {
		this.extended = paramString;
	}

	public void setGroupId(int paramInt) {
		this.groupId = paramInt;
	}

	public void setCoverUrl(String paramString) {
		this.coverUrl = paramString;
	}

	public void setStatus(Integer paramInt) {
		this.status = paramInt;
	}

	public void setPrice(Integer paramInt) {
		this.price = paramInt;
	}

	public void setPriceComment(String paramString) {
		this.priceComment = paramString;
	}

	public void setProductId(int paramInt) {
		this.productId = paramInt;
	}

	public void setRating(Float paramFloat) {
		this.rating = paramFloat;
	}

	public void setRetailerExclusiveId(Integer paramInteger) {
		this.retailerExclusiveId = paramInteger;
	}

	public void setRetailerId(Integer paramInteger) {
		this.retailerId = paramInteger;
	}

	public void setDateReWatched(Long paramLong) {
		this.dateReWatched = paramLong;
	}

	public void setSeenInTheater(Boolean paramBoolean) {
		this.seenInTheater = paramBoolean;
	}

	public void setTitle(String paramString) {
		this.title = paramString;
	}

	public void setTitleSort(String paramString) {
		this.titleSort = paramString;
	}

	public void setUrl(String paramString) {
		this.url = paramString;
	}

	public void setUserRating(Float paramFloat) {
		this.userRating = paramFloat;
	}

	/**
	 * Returns true only after every field below is assigned. An early false leaves fields already
	 * set in place, so an object whose pid check fails still holds the new groupId.
	 */
	public boolean parseJson(JSONObject jSon) {
	if(jSon == null) {
		return false;
	}

	// -1 marks a missing key, so a gpid of -1 in the data is also rejected.
	int gpid = jSon.optInt("gpid", -1);
	if(gpid == -1) {
		return false;
	}
		
	setGroupId(gpid);// gpid is groupId
		
	int pid = jSon.optInt("pid", -1);
	if(pid == -1) {
		return false;
	}

	setProductId(pid);
		
	// Only &quot; entities are unescaped; other HTML entities stay as they are.
	String title = jSon.optString("title").replace("&quot;","\"");
	setTitle(title);

	// When their keys are absent, optString gives title, the, url and the other fields read this
	// way an empty string rather than null.
	String the = jSon.optString("the");
	setThe(the);

	String titleSort = jSon.optString("titlesort");
	// An empty titlesort falls back to the already unescaped title; for example, no titlesort key
	// and title "Alien" give titleSort "Alien".
	if(titleSort == null || titleSort.equalsIgnoreCase("")) {
		titleSort = title;
	}
	// Replacing again leaves the fallback title unchanged and unescapes a titlesort sent by the
	// server.
	titleSort = titleSort.replace("&quot;","\"");
	setTitleSort(titleSort);

	// Only the first cover URL key, coverurl0, is read.
	String coverUrl = jSon.optString("coverurl0");
	setCoverUrl(coverUrl);

	String url = jSon.optString("url");
	setUrl(url);

	String edition = jSon.optString("edition").replace("&quot;","\"");
	setEdition(edition);

	String extended = jSon.optString("extended").replace("&quot;","\"");
		
	setExtended(extended);

	String countryCode = jSon.optString("countrycode");
	setCountryCode(countryCode);

	// An absent rating becomes 0.0f rather than null, and double values are narrowed to float.
	double rating = jSon.optDouble("rating", 0.0);
	setRating(Float.valueOf((float) rating));

	double userRating = jSon.optDouble("userrating", 0.0);
	setUserRating(Float.valueOf((float) userRating));

	int ctid = jSon.optInt("ctid", 0);
	setCtId(ctid);

	// Any non-zero value counts as watched, so 2 gives true, and a missing key gives false.
	int watched = jSon.optInt("watched", 0);
	setWatched(watched != 0);

	// The has check guards the setter so an absent key keeps the existing value; a present but
	// non-numeric value still yields 0 from optLong.
	if(jSon.has("dtwatched")) {
		long dtWatched = jSon.optLong("dtwatched", 0);
		setDateWatched(dtWatched);
	}

	if(jSon.has("dtadded")) {
		long dtAdded = jSon.optLong("dtadded", 0);
		setDateAdded(dtAdded);
	}

	if(jSon.has("comment")) {
		String comment = jSon.optString("comment").replace("&quot;","\"");
		setComment(comment);
	}

	if(jSon.has("price")) {
		int price = jSon.optInt("price", 0);
		setPrice(price);
	}

	if(jSon.has("pricecomment")) {
		String priceComment = jSon.optString("pricecomment").replace("&quot;","\"");
		setPriceComment(priceComment);
	}

	if(jSon.has("exclude")) {
		int exclude = jSon.optInt("exclude", 0);
		setExclude(exclude != 0);
	}

	if(jSon.has("seenintheater")) {
		int seenintheater = jSon.optInt("seenintheater", 0);
		setSeenInTheater(seenintheater != 0);
	}

	if(jSon.has("dtrewatched")) {
		long dateReWatched = jSon.optLong("dtrewatched", 0);
		setDateReWatched(dateReWatched);
	}

	// Unlike retailerexclusiveid, retailerid is always set, and it is 0 when absent.
	int retailerId = jSon.optInt("retailerid", 0);
	setRetailerId(retailerId);

	if(jSon.has("retailerexclusiveid")) {
		int retailerExlusiveId = jSon.optInt("retailerexclusiveid", 0);
		setRetailerExclusiveId(retailerExlusiveId);
	}

	if(jSon.has("watchedcount")) {
		int watchedCount = jSon.optInt("watchedcount", 0);
		setWatchedCount(watchedCount);
	}

	// Status becomes 1 only on this success path; early returns leave it unchanged.
	setStatus(1);

	return true;
	}

	public void setWatched(Boolean paramBoolean) {
		this.watched = paramBoolean;
	}

	public Long getDateAdded() {
		return dateAdded;
	}

	public void setWatchedCount(Integer paramInteger) {
		this.watchedCount = paramInteger;
	}

	public String getThe() {
		return the;
	}

	public void setDateWatched(Long paramLong) {
		this.dateWatched = paramLong;
	}

	public int getCategoryId() {
	return type;
	}

	public String getComment() {
		return comment;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public int getCtId() {
		return collectionTypeId;
	}

	public String getEdition() {
		return edition;
	}

	public Boolean getExclude() {
		return exclude;
	}

	public String getExtended() {
		return extended;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getPrice() {
		return price;
	}

	public String getPriceComment() {
		return priceComment;
	}

	public int getProductId() {
		return productId;
	}

	public Float getRating() {
		return rating;
	}

	public Integer getRetailerExclusiveId() {
		return retailerExclusiveId;
	}

	public Integer getRetailerId() {
		return retailerId;
	}

	public Long getDateReWatched() {
		return dateReWatched;
	}

	public Boolean getSeenInTheater() {
		return seenInTheater;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleSort() {
		return titleSort;
	}

	public String getUrl() {
		return url;
	}

	public Float getUserRating() {
		return userRating;
	}

}
