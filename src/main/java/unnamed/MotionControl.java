package unnamed;

/**
 * Values of how a game uses motion control, by the id the server uses.
 */
public enum MotionControl {
    /**
     * Ids start at 1, so a game whose motionid is 0 matches none of them.
     */
    REQUIRED(1, "Motion control required"),
    FEATURES(2, "Motion control features"),
    NONE(3, "No motion control");

    public final int id;
    public final String name;

    MotionControl(int id, String name) {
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
