/*
 * Builds the fixed country list on the first getAll and finds countries by code. Each Country
 * looks up its flag drawable by reflection on the generated resource class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries the app offers for releases, deals and the collection's country filter; "ALL"
 * stands for every country.
 */
public abstract class CountryList {

    public static class Country {
        public final int id;
        public final String code;
        public final String name;

        public Country(int id, String code, String name) {
            this.id = id;
            this.code = code;
            this.name = name;
        }

        public int getValue() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /** The flag drawable flag_<code>, or flag_default when there is none. */
        public int getIconResource() {
            try {
                // Reads the static field named flag_ plus the lower-cased code, so US looks up
                // flag_us. A missing field throws NoSuchFieldException, a
                // ReflectiveOperationException, and the default flag is returned.
                return com.cyridor.android.mymovies.R.drawable.class.getField("flag_" + code.toLowerCase()).getInt(null);
            } catch (ReflectiveOperationException e) {
                return DrawableIds.flag_default;
            }
        }
    }

    public static List<Country> countries;

    public static void init() {
        // After the first build, every call keeps and returns the same list.
        if (countries != null) {
            return;
        }
        List<Country> list = new ArrayList<Country>();
        String[][] all = {{"ALL", "All countries"}, {"US", "United States"}, {"UK", "United Kingdom"}, {"CA", "Canada"},
                {"AU", "Australia"}, {"DE", "Germany"}, {"FR", "France"}, {"ES", "Spain"}, {"IT", "Italy"},
                {"NL", "Netherlands"}, {"JP", "Japan"}, {"MX", "Mexico"}, {"BR", "Brazil"}};
        // The id is the row's index in the table, so ALL is 0, US is 1, UK is 2 and so on.
        // Reordering the table changes the values getValue returns.
        for (int i = 0; i < all.length; i++) {
            list.add(new Country(i, all[i][0], all[i][1]));
        }
        countries = list;
    }

    public static List<Country> getAll() {
        init();
        return countries;
    }

    /** The country of a code (any case), or null. */
    public static Country find(String code) {
        if (code == null) {
            return null;
        }
        for (Country country : getAll()) {
            if (country.getCode().equalsIgnoreCase(code)) {
                return country;
            }
        }
        return null;
    }
}
