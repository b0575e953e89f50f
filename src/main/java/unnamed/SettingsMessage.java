/*
 * Message type with a label and two ints, with one shared default instance created at class load
 * and passed to yb2.m, plus a lazily built parser. The g method maps its number through jz1.a and
 * returns a new instance, a Builder, schema data from yb2.i, the default, the parser or byte 1.
 */
package unnamed;

public final class SettingsMessage extends yb2 implements gg2 {

    private static final SettingsMessage DEFAULT_INSTANCE;
    private static volatile kh2 PARSER;

    private int bitField;
    private String label = "";
    private int value;
    private int flags;

    static {
        SettingsMessage defaultInstance = new SettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        yb2.m(SettingsMessage.class, defaultInstance);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object g(int method, Object arg0, Object arg1) {
        // method must be at least 1 because it indexes jz1.a at method − 1; the mapped value, not
        // method itself, picks the case.
        switch (jz1.a[method - 1]) {
            case 1:
                return new SettingsMessage();
            case 2:
                return new Builder(null);
            case 3: {
                Object[] objects = {"", "", m42.m(), "", d52.m(), ""};
                String info = "";
                return yb2.i(DEFAULT_INSTANCE, info, objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // Double-checked locking: the volatile PARSER lets threads see a finished parser
                // without locking, and the second read inside the lock lets only one be created.
                kh2 parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            yb2.a newParser = new yb2.a(DEFAULT_INSTANCE);
                            PARSER = parser = newParser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                break;
            default:
                // Unmapped values call d62.a() and then return null, as case 7 does.
                d62.a();
                break;
        }
        return null;
    }

    public static final class Builder extends yb2.b implements gg2 {

        public Builder() {
            // Starts from the shared default instance; the other constructor ignores its jz1
            // argument.
            super(SettingsMessage.getDefaultInstance());
        }

        public Builder(jz1 ignored) {
            this();
        }
    }
}
