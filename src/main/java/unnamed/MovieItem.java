/*
 * Immutable row data for a movie list: NewReleasesFragment builds one per release from the JSON
 * fields, and the getters only hand back what the constructor stored.
 */
package unnamed;

/**
 * One row of MovieListAdapter3: a movie with its cover, country and the collection that holds it.
 */
public class MovieItem {
    public final String title;
    public final String originalTitle;
    /**
     * The year stays text as read; NewReleasesFragment passes optString values, so a missing field
     * arrives as "" rather than null.
     */
    public final String year;
    public final String countryCode;
    public final String collectionName;
    public final String coverUrl;

    public MovieItem(String title, String originalTitle, String year, String countryCode, String collectionName, String coverUrl) {
        this.title = title;
        this.originalTitle = originalTitle;
        this.year = year;
        this.countryCode = countryCode;
        this.collectionName = collectionName;
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getYear() {
        return year;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
