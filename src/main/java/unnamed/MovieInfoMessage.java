/*
 * Message type with a name, two booleans and an int, each paired with a presence bit in bitField.
 * One shared default instance is created at class load and passed to lf2.u. Only the name has a
 * setter, and y answers numbered requests for instances, the default or schema data.
 */
package unnamed;

public final class MovieInfoMessage extends lf2 implements ij2 {

    private static final MovieInfoMessage DEFAULT_INSTANCE;

    private int bitField;
    private String name = "";
    private boolean flagOne;
    private boolean flagTwo;
    private int value;

    static {
        MovieInfoMessage defaultInstance = new MovieInfoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        lf2.u(MovieInfoMessage.class, defaultInstance);
    }

    public static MovieInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(MovieInfoMessage message, String value) {
        // A null value throws NullPointerException here, before any field or bit changes.
        value.getClass();
        // Bit 0x1 marks the name as set; the has methods read 0x2, 0x4 and 0x8 for flagOne,
        // flagTwo and value.
        message.bitField |= 0x1;
        message.name = value;
    }

    public final String getName() {
        return name;
    }

    public final boolean getFlagOne() {
        return flagOne;
    }

    public final boolean getFlagTwo() {
        return flagTwo;
    }

    public final boolean hasFlagOne() {
        return (bitField & 0x2) != 0;
    }

    public final boolean hasFlagTwo() {
        return (bitField & 0x4) != 0;
    }

    public final boolean hasValue() {
        return (bitField & 0x8) != 0;
    }

    @Override
    public final Object y(int method, Object arg0, Object arg1) {
        switch (method) {
            default: {
                return null;
            }
            case 1: {
                return (byte) 1;
            }
            case 3: {
                Object[] objects = {"", "", "", "", ""};
                String info = "";
                return lf2.t(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return new MovieInfoMessage();
            }
            case 5: {
                return new lx1(null);
            }
            case 6: {
                return DEFAULT_INSTANCE;
            }
        }
    }

    public final int getValue() {
        return value;
    }
}
