package unnamed;

/**
 * Values of the HDR format of a 4K disc, by the id the server uses.
 */
public enum HdrFormat {
    /**
     * The ids are the server's values: HDR10 is 1, not 0, and Dolby Vision 3.
     */
    HDR10(1, "HDR10"),
    HDR10_PLUS(2, "HDR10+"),
    DOLBYVISION(3, "Dolby Vision");

    public final int id;
    public final String name;

    HdrFormat(int id, String name) {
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
