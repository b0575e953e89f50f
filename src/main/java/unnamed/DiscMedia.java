package unnamed;

/**
 * Values of the disc format of an item, by the id the server uses.
 */
public enum DiscMedia {
    BD_25(1, "BD-25"),
    BD_50(2, "BD-50"),
    BD_66(3, "BD-66"),
    BD_100(4, "BD-100"),
    /**
     * Ids do not follow capacity: BD-59 has id 5, after BD-100's 4.
     */
    BD_59(5, "BD-59"),
    BD_R_25(6, "BD-R 25"),
    BD_R_50(7, "BD-R 50"),
    DVD_5(8, "DVD-5"),
    DVD_9(9, "DVD-9"),
    DVD_10(10, "DVD-10"),
    DVD_14(11, "DVD-14"),
    DVD_18(12, "DVD-18");

    public final int id;
    public final String name;

    DiscMedia(int id, String name) {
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
