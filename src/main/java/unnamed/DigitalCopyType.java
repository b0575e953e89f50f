package unnamed;

/**
 * Values of a digital copy that comes with a disc, by the id the server uses.
 */
public enum DigitalCopyType {
    /**
     * Ids start at 1, so id is ordinal() + 1; send id, never the ordinal.
     */
    YES(1, "Yes"),
    DIGITAL_SD(2, "Digital SD"),
    DIGITAL_HD(3, "Digital HD"),
    DIGITAL_4K(4, "Digital 4K"),
    UV(5, "UltraViolet"),
    ITUNES(6, "iTunes"),
    GOOGLE_PLAY(7, "Google Play"),
    ON_DISC(8, "On disc"),
    AS_DOWNLOAD(9, "As download"),
    MOVIESANYWHERE(10, "Movies Anywhere"),
    PRIMEVIDEO(11, "Prime Video"),
    VUDU(12, "Vudu"),
    FANDANGONOW(13, "FandangoNOW");

    public final int id;
    public final String name;

    DigitalCopyType(int id, String name) {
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
