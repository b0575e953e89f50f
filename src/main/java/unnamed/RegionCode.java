package unnamed;

/**
 * Values of the region code of a disc (a bit each), by the id the server uses.
 */
public enum RegionCode {
    REGION_A(1, "Region A"),
    REGION_B(2, "Region B"),
    REGION_C(4, "Region C"),
    /**
     * 7 is 1 | 2 | 4: all three regions set.
     */
    REGION_FREE(7, "Region free");

    public final int id;
    public final String name;

    RegionCode(int id, String name) {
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
