/*
 * Holds a movie listing and its nested records as public fields, and each type flattens itself
 * into an Android Parcel through ParcelWriter. Every writeToParcel here opens with beginHeader and
 * writes fields under sequential ids starting at 2. Each one then closes with finishHeader,
 * passing back the value beginHeader returned. Each type exposes a CREATOR, the static hook
 * Android uses to rebuild a Parcelable from a Parcel. getBounds derives an axis-aligned rectangle
 * from the listing's points.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class MovieListing extends BaseParcelable {
    /**
     * Android requires a public static CREATOR field on a Parcelable and uses it to rebuild
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<MovieListing> CREATOR = new ListingCreator();

    public int id;
    public String title;
    /**
     * The constructor assigns the raw thumbnail bytes third, but they are parcelled as id 16,
     * after all the nested records.
     */
    public byte[] thumbnail;
    public String subtitle;
    public int year;
    /**
     * getBounds reads this array directly, so a null array or a null element makes it throw
     * NullPointerException.
     */
    public Point[] points;
    public boolean hd;
    public Release release;
    public Review review;
    public Credit credit;
    public Rating rating;
    public Link link;
    public Coordinates coordinates;
    public Offers offers;
    public Group group;
    public Details details;

    /**
     * Stores every argument by plain assignment, with no null checks, so arrays are shared with
     * the caller; thumbnail and hd come last in the parameter list.
     */
    public MovieListing(int id, String title, String subtitle, int year, Point[] points, Release release, Review review,
            Credit credit, Rating rating, Link link, Coordinates coordinates, Offers offers, Group group,
            Details details, byte[] thumbnail, boolean hd) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.subtitle = subtitle;
        this.year = year;
        this.points = points;
        this.hd = hd;
        this.release = release;
        this.review = review;
        this.credit = credit;
        this.rating = rating;
        this.link = link;
        this.coordinates = coordinates;
        this.offers = offers;
        this.group = group;
        this.details = details;
    }

    /**
     * Scans the points for min and max x and y, starting from the int extremes; e.g. points (3,5)
     * and (1,8) give Rect(1,5,3,8). With an empty array no point updates the starting values, so
     * the result is Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE), whose left exceeds its
     * right.
     */
    public Rect getBounds() {
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (int i = 0; i < points.length; i++) {
            Point p = points[i];
            left = Math.min(left, p.x);
            right = Math.max(right, p.x);
            top = Math.min(top, p.y);
            bottom = Math.max(bottom, p.y);
        }
        // Right and bottom are the largest coordinates themselves, so a single point yields a Rect
        // of zero width and height.
        return new Rect(left, top, right, bottom);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The value beginHeader returns is handed back to finishHeader at the end, so every field
        // write sits between the two calls.
        int c = ParcelWriter.beginHeader(dest);

        // Field ids run from 2 through 17 in a fixed sequence, and id 1 is never written; changing
        // an id or the order changes the parcel layout.
        ParcelWriter.writeInt(dest, 2, this.id);
        ParcelWriter.writeString(dest, 3, this.title, false);
        ParcelWriter.writeString(dest, 4, this.subtitle, false);
        ParcelWriter.writeInt(dest, 5, this.year);
        // points is written as a typed array, and flags is passed on to this and every nested
        // Parcelable write below.
        ParcelWriter.writeTypedArray(dest, 6, this.points, flags, false);
        ParcelWriter.writeParcelable(dest, 7, this.release, flags, false);
        ParcelWriter.writeParcelable(dest, 8, this.review, flags, false);
        ParcelWriter.writeParcelable(dest, 9, this.credit, flags, false);
        ParcelWriter.writeParcelable(dest, 10, this.rating, flags, false);
        ParcelWriter.writeParcelable(dest, 11, this.link, flags, false);
        ParcelWriter.writeParcelable(dest, 12, this.coordinates, flags, false);
        ParcelWriter.writeParcelable(dest, 13, this.offers, flags, false);
        ParcelWriter.writeParcelable(dest, 14, this.group, flags, false);
        ParcelWriter.writeParcelable(dest, 15, this.details, flags, false);
        ParcelWriter.writeByteArray(dest, 16, this.thumbnail, false);
        ParcelWriter.writeBoolean(dest, 17, this.hd);

        ParcelWriter.finishHeader(dest, c);
    }

    /**
     * Address and contact record of fourteen strings, parcelled in declaration order under ids 2
     * to 15.
     */
    public static class Details extends BaseParcelable {
        public static final Parcelable.Creator<Details> CREATOR = new DetailsCreator();

        public String street;
        public String city;
        public String state;
        public String zip;
        public String country;
        public String phone;
        public String email;
        public String website;
        public String fax;
        public String hours;
        public String notes;

        public String mapUrl;
        public String directions;
        public String parking;

        public Details(String street, String city, String state, String zip, String country,
                String phone, String email, String website, String fax, String hours,
                String notes, String mapUrl, String directions, String parking) {
            this.street = street;
            this.city = city;
            this.state = state;
            this.zip = zip;
            this.country = country;
            this.phone = phone;
            this.email = email;
            this.website = website;
            this.fax = fax;
            this.hours = hours;
            this.notes = notes;
            this.mapUrl = mapUrl;
            this.directions = directions;
            this.parking = parking;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Follows the same header pattern as the outer class; only strings are written, so
            // flags goes unused here.
            int c = ParcelWriter.beginHeader(dest);

            ParcelWriter.writeString(dest, 2, this.street, false);
            ParcelWriter.writeString(dest, 3, this.city, false);
            ParcelWriter.writeString(dest, 4, this.state, false);
            ParcelWriter.writeString(dest, 5, this.zip, false);
            ParcelWriter.writeString(dest, 6, this.country, false);
            ParcelWriter.writeString(dest, 7, this.phone, false);
            ParcelWriter.writeString(dest, 8, this.email, false);
            ParcelWriter.writeString(dest, 9, this.website, false);
            ParcelWriter.writeString(dest, 10, this.fax, false);
            ParcelWriter.writeString(dest, 11, this.hours, false);
            ParcelWriter.writeString(dest, 12, this.notes, false);
            ParcelWriter.writeString(dest, 13, this.mapUrl, false);
            ParcelWriter.writeString(dest, 14, this.directions, false);
            ParcelWriter.writeString(dest, 15, this.parking, false);

            ParcelWriter.finishHeader(dest, c);
        }
    }

    /**
     * Bundles a crew, a name, a description and arrays of reviews, releases, tags and keywords,
     * all held by reference.
     */
    public static class Group extends BaseParcelable {
        public static final Parcelable.Creator<Group> CREATOR = new GroupCreator();

        public Crew crew;
        public String name;
        public String description;
        public Review[] reviews;
        public Release[] releases;
        public String[] tags;
        public Keywords[] keywords;

        public Group(Crew crew, String name, String description, Review[] reviews, Release[] releases,
                String[] tags, Keywords[] keywords) {
            this.crew = crew;
            this.name = name;
            this.description = description;
            this.reviews = reviews;
            this.releases = releases;
            this.tags = tags;
            this.keywords = keywords;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int c = ParcelWriter.beginHeader(dest);

            // crew is nested through writeParcelable and the three object arrays through
            // writeTypedArray, each receiving flags; tags goes through writeStringArray, which
            // takes no flags.
            ParcelWriter.writeParcelable(dest, 2, this.crew, flags, false);
            ParcelWriter.writeString(dest, 3, this.name, false);
            ParcelWriter.writeString(dest, 4, this.description, false);
            ParcelWriter.writeTypedArray(dest, 5, this.reviews, flags, false);
            ParcelWriter.writeTypedArray(dest, 6, this.releases, flags, false);
            ParcelWriter.writeStringArray(dest, 7, this.tags, false);
            ParcelWriter.writeTypedArray(dest, 8, this.keywords, flags, false);

            ParcelWriter.finishHeader(dest, c);
        }
    }

    /**
     * An int id with an array of name strings, parcelled as ids 2 and 3.
     */
    public static class Keywords extends BaseParcelable {
        public static final Parcelable.Creator<Keywords> CREATOR = new KeywordsCreator();

        public int id;
        public String[] names;

        public Keywords(int id, String[] names) {
            this.id = id;
            this.names = names;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int c = ParcelWriter.beginHeader(dest);

            ParcelWriter.writeInt(dest, 2, this.id);
            ParcelWriter.writeStringArray(dest, 3, this.names, false);

            ParcelWriter.finishHeader(dest, c);
        }
    }

    /**
     * Seven single-string crew fields, parcelled under ids 2 to 8 in declaration order.
     */
    public static class Crew extends BaseParcelable {
        public static final Parcelable.Creator<Crew> CREATOR = new CrewCreator();

        public String director;
        public String writer;
        public String producer;
        public String composer;
        public String cinematographer;
        public String editor;
        public String cast;

        public Crew(String director, String writer, String producer, String composer, String cinematographer,
                String editor, String cast) {
            this.director = director;
            this.writer = writer;
            this.producer = producer;
            this.composer = composer;
            this.cinematographer = cinematographer;
            this.editor = editor;
            this.cast = cast;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int c = ParcelWriter.beginHeader(dest);

            ParcelWriter.writeString(dest, 2, this.director, false);
            ParcelWriter.writeString(dest, 3, this.writer, false);
            ParcelWriter.writeString(dest, 4, this.producer, false);
            ParcelWriter.writeString(dest, 5, this.composer, false);
            ParcelWriter.writeString(dest, 6, this.cinematographer, false);
            ParcelWriter.writeString(dest, 7, this.editor, false);
            ParcelWriter.writeString(dest, 8, this.cast, false);

            ParcelWriter.finishHeader(dest, c);
        }
    }

    /**
     * Five strings plus two Window records; price is kept as a String, not a number.
     */
    public static class Offers extends BaseParcelable {
        public static final Parcelable.Creator<Offers> CREATOR = new OffersCreator();

        public String name;
        public String sku;
        public String currency;
        public String price;
        public String url;
        public Window saleWindow;
        public Window rentalWindow;

        public Offers(String name, String sku, String currency, String price, String url,
                Window saleWindow, Window rentalWindow) {
            this.name = name;
            this.sku = sku;
            this.currency = currency;
            this.price = price;
            this.url = url;
            this.saleWindow = saleWindow;
            this.rentalWindow = rentalWindow;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int c = ParcelWriter.beginHeader(dest);

            ParcelWriter.writeString(dest, 2, this.name, false);
            ParcelWriter.writeString(dest, 3, this.sku, false);
            ParcelWriter.writeString(dest, 4, this.currency, false);
            ParcelWriter.writeString(dest, 5, this.price, false);
            ParcelWriter.writeString(dest, 6, this.url, false);
            // The sale and rental windows share the Window type, so only ids 7 and 8 tell them
            // apart in the parcel.
            ParcelWriter.writeParcelable(dest, 7, this.saleWindow, flags, false);
            ParcelWriter.writeParcelable(dest, 8, this.rentalWindow, flags, false);

            ParcelWriter.finishHeader(dest, c);
        }
    }

    /**
     * Six ints, a boolean and a label string, parcelled in declaration order as ids 2 to 9.
     */
    public static class Window extends BaseParcelable {
        public static final Parcelable.Creator<Window> CREATOR = new WindowCreator();

        public int start;
        public int end;
        public int minAge;
        public int maxAge;
        public int count;
        public int order;
        public boolean active;
        public String label;

        public Window(int start, int end, int minAge, int maxAge, int count, int order, boolean active,
                String label) {
            this.start = start;
            this.end = end;
            this.minAge = minAge;
            this.maxAge = maxAge;
            this.count = count;
            this.order = order;
            this.active = active;
            this.label = label;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int c = ParcelWriter.beginHeader(dest);

            ParcelWriter.writeInt(dest, 2, this.start);
            ParcelWriter.writeInt(dest, 3, this.end);
            ParcelWriter.writeInt(dest, 4, this.minAge);
            ParcelWriter.writeInt(dest, 5, this.maxAge);
            ParcelWriter.writeInt(dest, 6, this.count);
            ParcelWriter.writeInt(dest, 7, this.order);
            // The boolean goes through its own writer at id 8, between the ints and the label
            // string.
            ParcelWriter.writeBoolean(dest, 8, this.active);
            ParcelWriter.writeString(dest, 9, this.label, false);

            ParcelWriter.finishHeader(dest, c);
        }
    }

    /**
     * Latitude and longitude as doubles, parcelled as ids 2 and 3; flags is unused.
     */
    public static class Coordinates extends BaseParcelable {
        public static final Parcelable.Creator<Coordinates> CREATOR = new PointCreator();

        public double latitude;
        public double longitude;

        public Coordinates(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int c = ParcelWriter.beginHeader(dest);

            ParcelWriter.writeDouble(dest, 2, this.latitude);
            ParcelWriter.writeDouble(dest, 3, this.longitude);

            ParcelWriter.finishHeader(dest, c);
        }
    }

    /**
     * A label string and a url string, parcelled as ids 2 and 3.
     */
    public static class Link extends BaseParcelable {
        public static final Parcelable.Creator<Link> CREATOR = new LinkCreator();

        public String label;
        public String url;

        public Link(String label, String url) {
            this.label = label;
            this.url = url;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int c = ParcelWriter.beginHeader(dest);

            ParcelWriter.writeString(dest, 2, this.label, false);
            ParcelWriter.writeString(dest, 3, this.url, false);

            ParcelWriter.finishHeader(dest, c);
        }
    }

    /**
     * Two strings and an int score, parcelled as ids 2, 3 and 4 in declaration order.
     */
    public static class Rating extends BaseParcelable {
        public static final Parcelable.Creator<Rating> CREATOR = new RatingCreator();

        public String source;
        public String scale;
        public int score;

        public Rating(String source, String scale, int score) {
            this.source = source;
            this.scale = scale;
            this.score = score;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int c = ParcelWriter.beginHeader(dest);

            ParcelWriter.writeString(dest, 2, this.source, false);
            ParcelWriter.writeString(dest, 3, this.scale, false);
            ParcelWriter.writeInt(dest, 4, this.score);

            ParcelWriter.finishHeader(dest, c);
        }
    }

    /**
     * A name string and a role string, parcelled as ids 2 and 3.
     */
    public static class Credit extends BaseParcelable {
        public static final Parcelable.Creator<Credit> CREATOR = new PairParcelCreator();

        public String name;
        public String role;

        public Credit(String name, String role) {
            this.name = name;
            this.role = role;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int c = ParcelWriter.beginHeader(dest);

            ParcelWriter.writeString(dest, 2, this.name, false);
            ParcelWriter.writeString(dest, 3, this.role, false);

            ParcelWriter.finishHeader(dest, c);
        }
    }

    /**
     * An int rating and its text, parcelled as ids 2 and 3.
     */
    public static class Review extends BaseParcelable {
        public static final Parcelable.Creator<Review> CREATOR = new SessionParcelCreator();

        /**
         * This is a plain int and is separate from the Rating record type nested in MovieListing.
         */
        public int rating;
        public String text;

        public Review(int rating, String text) {
            this.rating = rating;
            this.text = text;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int c = ParcelWriter.beginHeader(dest);

            ParcelWriter.writeInt(dest, 2, this.rating);
            ParcelWriter.writeString(dest, 3, this.text, false);

            ParcelWriter.finishHeader(dest, c);
        }
    }

    /**
     * An int year followed by region, date and format strings, parcelled as ids 2 to 5.
     */
    public static class Release extends BaseParcelable {
        public static final Parcelable.Creator<Release> CREATOR = new ReleaseCreator();

        public int year;
        public String region;
        /**
         * date is held as a string alongside the int year, and no parsing or check links the two.
         */
        public String date;
        public String format;

        public Release(int year, String region, String date, String format) {
            this.year = year;
            this.region = region;
            this.date = date;
            this.format = format;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int c = ParcelWriter.beginHeader(dest);

            ParcelWriter.writeInt(dest, 2, this.year);
            ParcelWriter.writeString(dest, 3, this.region, false);
            ParcelWriter.writeString(dest, 4, this.date, false);
            ParcelWriter.writeString(dest, 5, this.format, false);

            ParcelWriter.finishHeader(dest, c);
        }
    }
}
