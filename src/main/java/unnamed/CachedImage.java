/*
 * Pairs a bitmap with its source URL and a millisecond timestamp, and sorts instances by that
 * timestamp through compareTo. The constructor and setBitmap both refresh the timestamp. Equality
 * and hashCode both ignore letter case in the URL, which keeps them consistent for hash-based
 * lookups.
 */
package unnamed;

import android.graphics.Bitmap;

public class CachedImage implements Comparable {
    public Bitmap bitmap;
    public long timestamp;
    public final String url;

    // CONSTRUCTOR
    public CachedImage(String url, Bitmap bitmap) {
        if (url == null) {
            Logger.log("url cannot be null");
            // throw null raises a NullPointerException after logging, so a null url never reaches
            // the final field.
            throw null;
        }
        this.url = url;
        this.bitmap = bitmap;
        refreshTimestamp();
    }

    // COMPARE METHODS
    @Override
    public int compareTo(Object obj) {
        // The cast throws ClassCastException for any argument that is not a CachedImage.
        return compareTimestamp((CachedImage) obj);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (obj instanceof CachedImage) {
            CachedImage otherCachedImage = (CachedImage) obj;
            // Case-insensitive comparison; hashCode below folds case the same way.
            result = otherCachedImage.url.equalsIgnoreCase(this.url);
        } else{
            result = false;
        }
        return result;
    }

    public int compareTimestamp(CachedImage obj) {
        int result;
        if (obj != null) {
            result = Long.compare(this.timestamp, obj.timestamp);
        } else {
            Logger.log("obj cannot be null");
            // A null argument is logged and treated as equal rather than throwing.
            result = 0;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (int i = 0; i < this.url.length(); i++) {
            // Upper-then-lower folding maps both 'A' and 'a' to 'a', so URLs that differ only in
            // case hash alike; e.g. "Ab" gives 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.url.charAt(i)));
        }
        return h;
    }

    // GETTERS AND SETTERS
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getUrl() {
        return this.url;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        refreshTimestamp();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void refreshTimestamp(){
        setTimestamp(System.currentTimeMillis());
    }

    @Override
    public String toString() {
        return this.url + "(" + this.timestamp + ")";
    }
}
