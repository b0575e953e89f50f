/*
 * Message type whose behaviour is reached through dynamicMethod, a single dispatch point that
 * takes an operation code and yields new instances, builders, message metadata, the default
 * instance or the parser. A shared default instance is created and registered with
 * GeneratedMessage when the class initialises, and the builder and parser are both seeded from it.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessage implements MessageOrBuilder {

    // fields
    private int flags;
    private ChildMessage header;
    private long lastUpdated;
    private String name = "";
    private String label = "";
    private OtherMessage detail;
    private InnerMessage extra;

    // default instance

    private static final ProtoRecord DEFAULT_INSTANCE;

    private static volatile Parser parser;

    // static init

    static {
        // Registered under the class so lookups by type find this instance; it must exist before
        // any Builder or parser is built from it.
        ProtoRecord record = new ProtoRecord();
        DEFAULT_INSTANCE = record;
        GeneratedMessage.registerDefault(ProtoRecord.class, record);
    }

    public static ProtoRecord getDefaultInstance() {
        return ProtoRecord.DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int how, Object a, Object b) {
        // how is 1-based, because how-1 indexes SWITCH_MAP, and the mapped value picks the case;
        // for example, a mapped 4 returns the default instance.
        switch (MethodToInvoke.SWITCH_MAP[how - 1]) {
            case 1:
                return new ProtoRecord();

            case 2:
                return new ProtoRecord.Builder(null);

            case 3: {
                Object[] fields = {
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                };
                return GeneratedMessage.buildMessageInfo(DEFAULT_INSTANCE, "", fields);
            }

            case 4:
                return ProtoRecord.DEFAULT_INSTANCE;

            case 5: {
                // Created once under the class lock; the volatile field lets later callers skip
                // the lock.
                Parser existing = ProtoRecord.parser;
                if (existing == null) {
                    synchronized (ProtoRecord.class) {
                        existing = ProtoRecord.parser;
                        if (existing == null) {
                            existing = new GeneratedMessage.SerializedForm(ProtoRecord.DEFAULT_INSTANCE);
                            ProtoRecord.parser = existing;
                        }
                    }
                }
                return existing;
            }

            case 6:
                return Byte.valueOf((byte) 1);

            case 7:
                return null;

            // Unknown codes go to ProtoUtil.unsupportedOperation; null is returned only if that
            // call returns.
            default:
                ProtoUtil.unsupportedOperation();
                return null;
        }
    }

    // builder type

    public static final class Builder extends GeneratedMessage.GeneratedBuilder implements MessageOrBuilder {

        public Builder() {
            super(ProtoRecord.getDefaultInstance());
        }

        /**
         * The argument is ignored.
         */
        public Builder(MethodToInvoke jz) {
            this();
        }
    }
}
