/*
 * Holds the filter settings for a deals list as public fields with defaults, and persists them as
 * one JSON string in the "MyMoviesPrefs" shared preferences under the key "AmazonDealsFilter".
 * Each nested enum carries an integer value that toJson writes and fromValue reads back, so the
 * stored form holds numbers rather than constant names. save calls toJson and commits the string,
 * while load parses it with JSONTokener and hands the object to fromJson on a fresh instance.
 * clone runs through the same toJson and fromJson pair, so a new field must be handled in both
 * methods to survive saving, loading and cloning.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implementing Cloneable lets super.clone in clone succeed; Serializable is separate from the JSON
 * form kept in preferences.
 */
public class AmazonDealsFilter implements Cloneable, Serializable {
    /**
     * The int value, not the ordinal, is what toJson writes for priceTrackingFilter and what
     * fromValue reads back.
     */
    public enum PriceTrackingFilter {
        NONE(0),
        SHOW_TRACKED_DEALS(1),
        SHOW_TRACKED_ALL(2);

        public final int value;
        private PriceTrackingFilter(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Any code other than 1 or 2, including 0 and out-of-range numbers, yields NONE, so a bad
         * stored value never throws.
         */
        public static PriceTrackingFilter fromValue(int value) {
            switch (value) {
                case 1: return PriceTrackingFilter.SHOW_TRACKED_DEALS;
                case 2: return PriceTrackingFilter.SHOW_TRACKED_ALL;
            }
            return PriceTrackingFilter.NONE;
        }
        /**
         * Builds a new array on every call, in declaration order, so a caller changing it affects
         * no other caller.
         */
        public static PriceTrackingFilter[] allValues() {
            return new PriceTrackingFilter[] { NONE, SHOW_TRACKED_DEALS, SHOW_TRACKED_ALL };
        }
    }

    /**
     * Codes run 0 to 41 and then 54 to 66, with no constant for 42 to 53, so ordinal() and value
     * agree up to XBOXSX and differ from GOOGLESD onward.
     */
    public enum Category {
        BLURAY(0),
        BLURAY3D(1),
        BOXSETS(2),
        TVSHOWS(3),
        MOVIESONLY(4),
        DVD(5),
        TVONDVD(6),
        PS3(7),
        XBOX360(8),
        WIIU(9),
        AIV(10),
        PS4(11),
        XBOXONE(12),
        WII(13),
        PSVITA(14),
        NINTENDODS(15),
        NINTENDO3DS(16),
        PCGAMES(17),
        DVDBOXSETS(18),
        ITUNESSD(19),
        ITUNESSDTV(20),
        ITUNESHD(21),
        ITUNESHDTV(22),
        BLURAY4K(23),
        NINTENDOSWITCH(24),
        BLURAY2K(25),
        ITUNESSDMOVIES(26),
        ITUNESHDMOVIES(27),
        ITUNESSDRENTAL(28),
        ITUNESHDRENTAL(29),
        ITUNES4K(30),
        STEAM(31),
        ITUNESBUNDLES(32),
        VUDUHD(33),
        VUDU4K(34),
        VUDUBUNDLES(35),
        FANDANGOSD(36),
        FANDANGOHD(37),
        FANDANGOSDRENTAL(38),
        FANDANGOHDRENTAL(39),
        PS5(40),
        XBOXSX(41),
        GOOGLESD(54),
        GOOGLEHD(55),
        GOOGLE4K(56),
        GOOGLESDRENTAL(57),
        GOOGLEHDRENTAL(58),
        GOOGLE4KRENTAL(59),
        MICROSOFTSD(60),
        MICROSOFTHD(61),
        MICROSOFT4K(62),
        MICROSOFTSDRENTAL(63),
        MICROSOFTHDRENTAL(64),
        MICROSOFT4KRENTAL(65),
        NINTENDOSWITCH2(66);

        /**
         * This code is what toJson stores, so renumbering a constant changes how filters already
         * saved in preferences decode.
         */
        public final int value;
        private Category(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Codes without a case reach the final return: 0, 42 to 53, negatives and anything above
         * 66 all give BLURAY, so fromValue(45) returns BLURAY just as fromValue(0) does.
         */
        public static Category fromValue(int value) {
            switch (value) {
                case 1: return Category.BLURAY3D;
                case 2: return Category.BOXSETS;
                case 3: return Category.TVSHOWS;
                case 4: return Category.MOVIESONLY;
                case 5: return Category.DVD;
                case 6: return Category.TVONDVD;
                case 7: return Category.PS3;
                case 8: return Category.XBOX360;
                case 9: return Category.WIIU;
                case 10: return Category.AIV;
                case 11: return Category.PS4;
                case 12: return Category.XBOXONE;
                case 13: return Category.WII;
                case 14: return Category.PSVITA;
                case 15: return Category.NINTENDODS;
                case 16: return Category.NINTENDO3DS;
                case 17: return Category.PCGAMES;
                case 18: return Category.DVDBOXSETS;
                case 19: return Category.ITUNESSD;
                case 20: return Category.ITUNESSDTV;
                case 21: return Category.ITUNESHD;
                case 22: return Category.ITUNESHDTV;
                case 23: return Category.BLURAY4K;
                case 24: return Category.NINTENDOSWITCH;
                case 25: return Category.BLURAY2K;
                case 26: return Category.ITUNESSDMOVIES;
                case 27: return Category.ITUNESHDMOVIES;
                case 28: return Category.ITUNESSDRENTAL;
                case 29: return Category.ITUNESHDRENTAL;
                case 30: return Category.ITUNES4K;
                case 31: return Category.STEAM;
                case 32: return Category.ITUNESBUNDLES;
                case 33: return Category.VUDUHD;
                case 34: return Category.VUDU4K;
                case 35: return Category.VUDUBUNDLES;
                case 36: return Category.FANDANGOSD;
                case 37: return Category.FANDANGOHD;
                case 38: return Category.FANDANGOSDRENTAL;
                case 39: return Category.FANDANGOHDRENTAL;
                case 40: return Category.PS5;
                case 41: return Category.XBOXSX;

                case 54: return Category.GOOGLESD;
                case 55: return Category.GOOGLEHD;
                case 56: return Category.GOOGLE4K;
                case 57: return Category.GOOGLESDRENTAL;
                case 58: return Category.GOOGLEHDRENTAL;
                case 59: return Category.GOOGLE4KRENTAL;
                case 60: return Category.MICROSOFTSD;
                case 61: return Category.MICROSOFTHD;
                case 62: return Category.MICROSOFT4K;
                case 63: return Category.MICROSOFTSDRENTAL;
                case 64: return Category.MICROSOFTHDRENTAL;
                case 65: return Category.MICROSOFT4KRENTAL;
                case 66: return Category.NINTENDOSWITCH2;
            }
            return Category.BLURAY;
        }

        /**
         * Lists every constant in declaration order in a new array; a constant added to the enum
         * shows up here and decodes in fromValue only if it is added to both this list and the
         * switch.
         */
        public static Category[] allValues() {
            return new Category[] {
                BLURAY, BLURAY3D, BOXSETS, TVSHOWS, MOVIESONLY, DVD, TVONDVD, PS3, XBOX360, WIIU, AIV, PS4, XBOXONE, WII, PSVITA,
                NINTENDODS, NINTENDO3DS, PCGAMES, DVDBOXSETS, ITUNESSD, ITUNESSDTV, ITUNESHD, ITUNESHDTV, BLURAY4K, NINTENDOSWITCH,
                BLURAY2K, ITUNESSDMOVIES, ITUNESHDMOVIES, ITUNESSDRENTAL, ITUNESHDRENTAL, ITUNES4K, STEAM, ITUNESBUNDLES, VUDUHD,
                VUDU4K, VUDUBUNDLES, FANDANGOSD, FANDANGOHD, FANDANGOSDRENTAL, FANDANGOHDRENTAL, PS5, XBOXSX,
                GOOGLESD, GOOGLEHD, GOOGLE4K, GOOGLESDRENTAL, GOOGLEHDRENTAL, GOOGLE4KRENTAL,
                MICROSOFTSD, MICROSOFTHD, MICROSOFT4K, MICROSOFTSDRENTAL, MICROSOFTHDRENTAL, MICROSOFT4KRENTAL, NINTENDOSWITCH2 };
        }
    }

    public enum CollectionFilter {
        NONE(0),
        EXACT_EDITIONS(1),
        ALL_EDITIONS(2);

        public final int value;
        private CollectionFilter(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Codes other than 1 and 2 decode as NONE.
         */
        public static CollectionFilter fromValue(int value) {
            switch (value) {
                case 1: return CollectionFilter.EXACT_EDITIONS;
                case 2: return CollectionFilter.ALL_EDITIONS;
            }
            return CollectionFilter.NONE;
        }
        public static CollectionFilter[] allValues() {
            return new CollectionFilter[] { NONE, EXACT_EDITIONS, ALL_EDITIONS };
        }
    }

    public enum WatchedFilter {
        NONE(0),
        FILTER_WATCHED(1),
        FILTER_WATCHLIST(2),
        FILTER_NOTINTERESTED(3);

        public final int value;
        private WatchedFilter(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Codes 1 to 3 pick a filter; every other value decodes as NONE.
         */
        public static WatchedFilter fromValue(int value) {
            switch (value) {
                case 1: return WatchedFilter.FILTER_WATCHED;
                case 2: return WatchedFilter.FILTER_WATCHLIST;
                case 3: return WatchedFilter.FILTER_NOTINTERESTED;
            }
            return WatchedFilter.NONE;
        }
        public static WatchedFilter[] allValues() {
            return new WatchedFilter[] { NONE, FILTER_WATCHED, FILTER_WATCHLIST, FILTER_NOTINTERESTED };
        }
    }

    public enum WishListFilter {
        NONE(0),
        SHOW_DEALS(1),
        SHOW_ALL(2);

        public final int value;
        private WishListFilter(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Codes other than 1 and 2 decode as NONE, which is also the field default.
         */
        public static WishListFilter fromValue(int value) {
            switch (value) {
                case 1: return WishListFilter.SHOW_DEALS;
                case 2: return WishListFilter.SHOW_ALL;
            }
            return WishListFilter.NONE;
        }
        public static WishListFilter[] allValues() {
            return new WishListFilter[] { NONE, SHOW_DEALS, SHOW_ALL };
        }
    }

    public enum Releases {
        ALL(0),
        NOW_AVAILABLE(1),
        COMING_SOON(2);

        public final int value;
        private Releases(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Unknown codes decode as ALL, matching the default for releases.
         */
        public static Releases fromValue(int value) {
            switch (value) {
                case 1: return Releases.NOW_AVAILABLE;
                case 2: return Releases.COMING_SOON;
            }
            return Releases.ALL;
        }
        public static Releases[] allValues() {
            return new Releases[] { ALL, NOW_AVAILABLE, COMING_SOON };
        }
    }

    public enum SortOrder {
        POPULARITY(0),
        TIME(1),
        PRICE(2),
        DAY(3);

        public final int value;
        private SortOrder(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Unknown codes decode as POPULARITY, so a stored 9 sorts the same as a fresh filter.
         */
        public static SortOrder fromValue(int value) {
            switch (value) {
                case 1: return SortOrder.TIME;
                case 2: return SortOrder.PRICE;
                case 3: return SortOrder.DAY;
            }
            return SortOrder.POPULARITY;
        }
        public static SortOrder[] allValues() {
            return new SortOrder[] { POPULARITY, TIME, PRICE, DAY };
        }
    }

    public enum Popularity {
        ALL(0),
        AVERAGE(1),
        POPULAR(2),
        BLOCKBUSTERS(3);

        public final int value;
        private Popularity(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Codes other than 1 to 3 decode as ALL.
         */
        public static Popularity fromValue(int value) {
            switch (value) {
                case 1: return Popularity.AVERAGE;
                case 2: return Popularity.POPULAR;
                case 3: return Popularity.BLOCKBUSTERS;
            }
            return Popularity.ALL;
        }
        public static Popularity[] allValues() {
            return new Popularity[] { ALL, AVERAGE, POPULAR, BLOCKBUSTERS };
        }
    }

    /**
     * These initial values are what a new instance starts with; fromJson builds its fallbacks from
     * the same constants and numbers, except countryCode, whose fallback there is null.
     */
    public String countryCode = "ALL";
    public SortOrder sortBy = SortOrder.POPULARITY;
    public Category category = Category.BLURAY;
    public Popularity popularity = Popularity.ALL;
    public String genre = "all";
    /**
     * Though boxed, studioId and the other Integer fields are always refilled from optInt by
     * fromJson, so a filter returned by load never holds null in them.
     */
    public Integer studioId = 0;
    public PackagingType packaging = PackagingType.ALL;
    public Releases releases = Releases.ALL;
    public PriceTrackingFilter priceTrackingFilter = PriceTrackingFilter.NONE;
    public WishListFilter wishListFilter = WishListFilter.NONE;
    public CollectionFilter collectionFilter = CollectionFilter.NONE;
    public WatchedFilter watchedFilter = WatchedFilter.NONE;
    public Integer movieRatingFilter = 0;
    public Integer videoRatingFilter = 0;
    public Integer audioRatingFilter = 0;
    /**
     * Persisted through getCode and restored through Retailer.fromCode, unlike the nested enums,
     * which use getValue and fromValue.
     */
    public Retailer retailer = Retailer.AMAZON;
    public Integer moviesAnywhere = 0;

    public AmazonDealsFilter() {
    }

    /**
     * Returns null when context is null, nothing is stored under the key, the text fails to parse,
     * or its top-level value is not a JSON object; a stored "[1]", for example, tokenizes to a
     * JSONArray and yields null, so callers supply their own default. Otherwise it returns a fresh
     * filter filled by fromJson.
     */
    public static AmazonDealsFilter load(Context context) {
        AmazonDealsFilter result = null;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
            // Reads the same preferences file and key that save writes, so the names here and in
            // save must change together.
            String json = preferences.getString("AmazonDealsFilter", null);
            if (json != null) {
                JSONTokener tokener = new JSONTokener(json);
                Object object = null;
                try {
                    // A parse error is swallowed and leaves object null, which the instanceof
                    // check below rejects just like a non-object value.
                    object = tokener.nextValue();
                } catch (JSONException e) {
                }
                if (object instanceof JSONObject) {
                    AmazonDealsFilter deals = new AmazonDealsFilter();
                    // fromJson fails only on null, which cannot reach it here, so any JSON object
                    // yields a filter, with missing keys taking their fallback values.
                    if (deals.fromJson((JSONObject)object))
                        result = deals;
                }
            }
        }
        return result;
    }

    /**
     * The getters and setters below read and write the public fields directly with no checking;
     * setters store null as given.
     */
    public Integer getAudioRatingFilter() {
        return audioRatingFilter;
    }
    public Category getCategory() {
        return category;
    }
    public CollectionFilter getCollectionFilter() {
        return collectionFilter;
    }
    public String getCountryCode() {
        return countryCode;
    }
    public String getGenre() {
        return genre;
    }
    public Integer getMovieRatingFilter() {
        return movieRatingFilter;
    }
    public Integer getMoviesAnywhere() {
        return moviesAnywhere;
    }
    public PackagingType getPackaging() {
        return packaging;
    }
    public Popularity getPopularity() {
        return popularity;
    }
    public PriceTrackingFilter getPriceTrackingFilter() {
        return priceTrackingFilter;
    }
    public Releases getReleases() {
        return releases;
    }
    public Retailer getRetailer() {
        return retailer;
    }
    public SortOrder getSortBy() {
        return sortBy;
    }
    public Integer getStudioId() {
        return studioId;
    }
    public Integer getVideoRatingFilter() {
        return videoRatingFilter;
    }
    public WatchedFilter getWatchedFilter() {
        return watchedFilter;
    }
    public WishListFilter getWishListFilter() {
        return wishListFilter;
    }

    /**
     * Returns false without writing when context is null or toJson fails; otherwise returns the
     * result of commit, which writes synchronously and reports whether the write reached storage.
     */
    public boolean save(Context context) {
        if (context == null)
            return false;
        // toJson returns null only if a JSONException occurs while filling the object.
        JSONObject json = toJson();
        if (json == null)
            return false;
        String data = json.toString();
        SharedPreferences preferences = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Replaces whatever filter was stored before under the key load reads.
        editor.putString("AmazonDealsFilter", data);
        return editor.commit();
    }

    public void setAudioRatingFilter(Integer audioRatingFilter) {
        this.audioRatingFilter = audioRatingFilter;
    }
    public void setCategory(Category category) {
        this.category = category;
    }
    public void setCollectionFilter(CollectionFilter collectionFilter) {
        this.collectionFilter = collectionFilter;
    }
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    public void setGenre(String genre) {
        this.genre = genre;
    }
    public void setMovieRatingFilter(Integer movieRatingFilter) {
        this.movieRatingFilter = movieRatingFilter;
    }
    public void setMoviesAnywhere(Integer moviesAnywhere) {
        this.moviesAnywhere = moviesAnywhere;
    }
    public void setPackaging(PackagingType packaging) {
        this.packaging = packaging;
    }
    public void setPopularity(Popularity popularity) {
        this.popularity = popularity;
    }
    public void setPriceTrackingFilter(PriceTrackingFilter priceTrackingFilter) {
        this.priceTrackingFilter = priceTrackingFilter;
    }
    public void setReleases(Releases releases) {
        this.releases = releases;
    }
    public void setRetailer(Retailer retailer) {
        this.retailer = retailer;
    }
    public void setSortBy(SortOrder sortBy) {
        this.sortBy = sortBy;
    }
    public void setStudioId(Integer studioId) {
        this.studioId = studioId;
    }
    public void setVideoRatingFilter(Integer videoRatingFilter) {
        this.videoRatingFilter = videoRatingFilter;
    }
    public void setWatchedFilter(WatchedFilter watchedFilter) {
        this.watchedFilter = watchedFilter;
    }
    public void setWishListFilter(WishListFilter wishListFilter) {
        this.wishListFilter = wishListFilter;
    }

	/**
	 * Enum settings are written as their int codes and retailer as its code, so the stored object
	 * holds only strings and numbers that fromJson reads back with optInt and optString.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();

		try {
			json.put("countryCode", countryCode);
			json.put("sortBy", sortBy.getValue());
			json.put("category", category.getValue());
			json.put("popularity", popularity.getValue());
			json.put("genre", genre);
			json.put("studioId", studioId);
			json.put("packaging", packaging.getValue());
			json.put("releases", releases.getValue());
			json.put("priceTrackingFilter", priceTrackingFilter.getValue());
			json.put("wishListFilter", wishListFilter.getValue());
			json.put("collectionFilter", collectionFilter.getValue());
			json.put("watchedFilter", watchedFilter.getValue());
			json.put("movieRatingFilter", movieRatingFilter);
			json.put("videoRatingFilter", videoRatingFilter);
			json.put("audioRatingFilter", audioRatingFilter);
			json.put("retailer", retailer.getCode());
			json.put("moviesAnywhere", moviesAnywhere);
		}
			catch (JSONException ex) {
				// Discards the partly filled object, so save stores nothing and clone keeps its
				// shallow copy.
				return null;
			}

		return json;
    }

    @Override
    public Object clone() {
        AmazonDealsFilter clone;
        try {
            // A shallow copy of every field, which fromJson below then reassigns.
            clone = (AmazonDealsFilter) super.clone();
        } catch (CloneNotSupportedException e) {
            // Only reachable if Cloneable were not implemented; the new instance's defaults are
            // then replaced by fromJson.
            clone = new AmazonDealsFilter();
        }
        // Round-trips through JSON so the copy matches what save would store; if toJson returns
        // null, fromJson returns false and the copy keeps the fields super.clone copied.
        clone.fromJson(this.toJson());
        return clone;
    }

    /**
     * Returns false only when json is null; otherwise every field is reassigned, each taking its
     * fallback when its key is missing or cannot be read as the expected type, so an empty object
     * resets all settings, with countryCode becoming null.
     */
    public boolean fromJson(JSONObject json) {
        if (json == null)
            return false;

        countryCode = json.optString("countryCode", null);
        // Example: {"sortBy":2} gives PRICE, while {"sortBy":9} passes 9 to fromValue, which
        // returns POPULARITY.
        sortBy = SortOrder.fromValue(json.optInt("sortBy", SortOrder.POPULARITY.getValue()));
        category = Category.fromValue(json.optInt("category", Category.BLURAY.getValue()));
        popularity = Popularity.fromValue(json.optInt("popularity", Popularity.ALL.getValue()));
        genre = json.optString("genre", "all");
        // studioId, the three rating filters and moviesAnywhere are taken as plain numbers with no
        // range check or enum mapping.
        studioId = json.optInt("studioId", 0);
        packaging = PackagingType.fromValue(json.optInt("packaging", PackagingType.ALL.getValue()));
        releases = Releases.fromValue(json.optInt("releases", Releases.ALL.getValue()));
        priceTrackingFilter = PriceTrackingFilter.fromValue(json.optInt("priceTrackingFilter", PriceTrackingFilter.NONE.getValue()));
        wishListFilter = WishListFilter.fromValue(json.optInt("wishListFilter", WishListFilter.NONE.getValue()));
        collectionFilter = CollectionFilter.fromValue(json.optInt("collectionFilter", CollectionFilter.NONE.getValue()));
        watchedFilter = WatchedFilter.fromValue(json.optInt("watchedFilter", WatchedFilter.NONE.getValue()));
        movieRatingFilter = json.optInt("movieRatingFilter", 0);
        videoRatingFilter = json.optInt("videoRatingFilter", 0);
        audioRatingFilter = json.optInt("audioRatingFilter", 0);
        // The fallback passes AMAZON's code through Retailer.fromCode rather than assigning AMAZON
        // directly.
        retailer = Retailer.fromCode(json.optInt("retailer", Retailer.AMAZON.getCode()));
        moviesAnywhere = json.optInt("moviesAnywhere", 0);

        // Always true at this point: optInt and optString do not throw, so a non-null object
        // cannot fail.
        return true;
    }
}
