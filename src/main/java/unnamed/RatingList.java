/*
 * Lists the age ratings as id and name pairs, with ids 1 to 11 in a fixed order. The list is built
 * on the first call to getAll and then cached in a static field.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The film and TV ratings (MPAA), by the id the server uses.
 */
public abstract class RatingList {

    public static class Rating {
        public final int id;
        public final String name;

        public Rating(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The field is null until the first getAll call, and after that it holds the one list that
     * every caller shares.
     */
    public static List<Rating> all;

    /**
     * Later calls return the same list object, so any change a caller makes to it is seen by every
     * other caller.
     */
    public static List<Rating> getAll(Context context) {
        if (all != null) {
            return all;
        }
        List<Rating> list = new ArrayList<Rating>();
        list.add(new Rating(1, "G"));
        list.add(new Rating(2, "PG"));
        list.add(new Rating(3, "PG-13"));
        list.add(new Rating(4, "R"));
        list.add(new Rating(5, "NC-17"));
        list.add(new Rating(6, "Not rated"));
        list.add(new Rating(7, "TV-Y"));
        list.add(new Rating(8, "TV-G"));
        list.add(new Rating(9, "TV-PG"));
        list.add(new Rating(10, "TV-14"));
        list.add(new Rating(11, "TV-MA"));
        all = list;
        return all;
    }
}
