package unnamed;

/**
 * Values of the picture encoding of a disc, by the id the server uses.
 */
public enum EncodingFormat {
    /**
     * The first argument is the id the server sends, not ordinal(), so reordering constants keeps
     * ids.
     */
    ENCODINGFORMAT_16_9(1, "16:9"),
    ENCODINGFORMAT_4_3(2, "4:3");

    public final int id;
    public final String name;

    EncodingFormat(int id, String name) {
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
