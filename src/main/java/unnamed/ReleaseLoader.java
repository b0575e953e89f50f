package unnamed;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests release-calendar items, optionally filtered by category, month, year and country, with
 * a collectables flag and an image-size choice. buildParams sends only the filters that are set.
 * parse keeps the returned "items" array and notifies the listener, or reports error code 2.
 */
public class ReleaseLoader extends BaseRequest {
    public int categoryId;
    public String country;
    public int imgSize;
    public int month;
    /**
     * Holds null until a parse finds an "items" array. A failed parse leaves the previous value in
     * place.
     */
    public JSONArray items;
    public boolean collectables;
    public ReleaseLoaderListener listener;
    public int year;

    public interface ReleaseLoaderListener {
        void onLoadError(ReleaseLoader loader, ErrorInfo info);

        void onReleasesLoaded(ReleaseLoader loader);
    }

    public ReleaseLoader() {
        super();
        // Defaults the cover image size so that "imgsz" is sent as "1" unless changed.
        imgSize= 1;
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);

        if (object != null) {
            // Both a null object and a missing "items" array lead to error code 2.
            final JSONArray array = object.optJSONArray("items");
            if (array != null) {
                items = array;

                if (listener != null) {
                    listener.onReleasesLoaded(this);
                }
            } else {
                onError(ErrorFactory.create(2));
            }
        } else {
            onError(ErrorFactory.create(2));
        }
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCountryCode(String country1) {
        country = country1;
    }

    public void setCoverImagesMethod(int size) {
        imgSize = size;
    }

    public void setCollectablesOnly(boolean value) {
        collectables = value;
    }

    public void setListener(ReleaseLoaderListener listener1) {
        listener = listener1;
    }

    /**
     * Calendar.MONTH is zero-based, so +1 gives a calendar month. For example, March yields MONTH
     * 2, which is stored as month 3.
     */
    public void setMonth(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
    }

    public JSONArray getReleases() {
        return items;
    }

    @Override
    public void buildParams() {
        // Values of zero or less are treated as unset and omitted, which covers the field
        // defaults.
        if (categoryId > 0) {
            putParam("categoryid", categoryId);
        }

        if (month > 0) {
            putParam("month", month);
        }

        if (year > 0) {
            putParam("year", year);
        }

        if (country != null) {
            putStringParam("country", country);
        }

        if (collectables) {
            putParam("collectables", 1);
        }

        // Only exactly 1 sends "1". Any other size, for example 2, sends "0".
        putStringParam("imgsz", imgSize == 1 ? "1" : "0");

        setUrl("https://m.discs.example/api/products/releasecalendar.php");

        super.buildParams();
    }

    @Override
    public void onError(ErrorInfo fault) {
        // Errors are dropped silently when no listener is set.
        if (listener != null) {
            listener.onLoadError(this, fault);
        }
    }
}
