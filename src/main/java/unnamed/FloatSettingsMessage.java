/*
 * Message type holding a bit field and six float values, with one shared default instance that is
 * registered with MessageBase when the class loads. dynamicMethod is a single dispatcher: it maps
 * the caller's method number through MethodSwitchMap.methodIndex and returns a new message, a
 * builder, message info, the default instance or a lazily built parser. Builder always starts from
 * the default instance.
 */
package unnamed;

public final class FloatSettingsMessage extends MessageBase implements MessageAccessor {
	
	private static final FloatSettingsMessage DEFAULT_INSTANCE;
    
	static {
        DEFAULT_INSTANCE = new FloatSettingsMessage();
        // Registration runs once, in the static initializer, before any caller can reach
        // getDefaultInstance.
        MessageBase.registerDefaultInstance(FloatSettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static FloatSettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object obj, Object obj2) {
        // Method numbers start at 1, hence the minus one; a number outside the table throws
        // ArrayIndexOutOfBoundsException before any case is chosen.
        switch (MethodSwitchMap.methodIndex[method - 1]) {
            case 1:
                return new FloatSettingsMessage();
            case 2:
                return new Builder(null);
            case 3: {
                Object[] objects = new Object[]{"", "", "", "", "", "", ""};
                return MessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // lazily created parser, double-checked under the class lock
                MessageParser localParser = parser;
                if (localParser == null) {
                    synchronized (FloatSettingsMessage.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = (MessageParser) new MessageBase.DefaultParser(DEFAULT_INSTANCE);
                            parser = localParser;
                        }
                    }
                }
                return localParser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                ProtoUtil.reportUnknownMethod();
                return null;
        }
    }
	
    private int bitField;
    private float value1;
    private float value2;
    private float value3;
    private float value4;
    private float value5;
    private float value6;
    /**
     * volatile so that a thread seeing a non-null parser in the unlocked check of dynamicMethod
     * also sees it fully constructed.
     */
    private static volatile MessageParser parser;
	
    public static final class Builder extends MessageBase.BuilderBase implements MessageAccessor {
        public Builder() {
            super(FloatSettingsMessage.getDefaultInstance());
        }

        /**
         * The argument is ignored; dynamicMethod uses this overload with null.
         */
        public Builder(MethodSwitchMap switchMap) {
            this();
        }
    }
}
