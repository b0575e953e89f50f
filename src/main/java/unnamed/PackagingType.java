package unnamed;

/**
 * Values of the packaging (casing) of a disc, by the id the server uses.
 */
public enum PackagingType {
    /**
     * ALL (0) means no packaging chosen, not a real casing.
     */
    ALL(0, "All"),
    BLURAYCASE(1, "Blu-ray case"),
    DVDCASE(2, "DVD case"),
    DIGIBOOKS(3, "Digibook"),
    DIGIPACKS(4, "Digipack"),
    HARDBACKBOOKS(5, "Hardback book"),
    IRONPACKS(6, "Ironpack"),
    MEDIABOOKS(7, "Mediabook"),
    METALBOXES(8, "Metal box"),
    METALPAKS(9, "Metalpak"),
    METALSLIPCASES(10, "Metal slipcase"),
    METALTIN(11, "Metal tin"),
    STEELBOOKS(12, "Steelbook"),
    FUTUREPAKS(13, "Futurepak"),
    NEOCASE(14, "Neo case"),
    VHSRETROCASE(15, "VHS retro case"),
    CDCASE(16, "CD case"),
    CARDBOARDSLEEVE(17, "Cardboard sleeve"),
    SNAPCASE(18, "Snap case"),
    SUPERJEWELBOXES(19, "Super jewel box"),
    CUSTOM(20, "Custom");

    public final int id;
    public final String name;

    PackagingType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Returns id, the number the server uses for this packaging.
     */
    public int getValue() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Unknown ids read back as ALL (no packaging chosen), as a saved deals filter needs. */
    public static PackagingType fromValue(int id) {
        // Ids are unique, so 12 gives STEELBOOKS and an unused id such as 21 gives ALL.
        for (PackagingType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return ALL;
    }
}
