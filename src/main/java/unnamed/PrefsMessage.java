/*
 * Defines a message class and its nested Options type, each with one default instance created and
 * registered with ProductTypes in a static initializer. The base class requests everything through
 * dispatch, which maps a request code through ModeSwitchMap.ordinalMap and returns a new instance,
 * a builder, layout info, the default instance, a shared lazily built parser, a fixed byte or
 * null. Each Builder starts from the default instance of its message.
 */
package unnamed;

public final class PrefsMessage extends ProductTypes implements PrefsMessageOrBuilder {
    public static PrefsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    private static final PrefsMessage DEFAULT_INSTANCE;
    private Options options;
    private int mode;
    private Extras extras;
    private int bitField0;
    @Override
    public final Object dispatch(int methodToInvoke, Object arg0, Object arg1) {
        switch (ModeSwitchMap.ordinalMap[methodToInvoke - 1]) {
            case 1:
                return new PrefsMessage();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objects = new Object[]{"", "", "", ""};
                String info = "";
                // Hands the default instance, a descriptor string and the object array to
                // ProductTypes.newMessageInfo.
                return ProductTypes.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the parser field is read once without the lock and again
                // under the class lock, so concurrent callers create and publish a single Lazy
                // parser.
                Parser p = parser;
                if (p == null) {
                    synchronized (PrefsMessage.class) {
                        p = parser;
                        if (p == null) {
                            p = new ProductTypes.Lazy(DEFAULT_INSTANCE);
                            parser = p;
                        }
                    }
                }
                return p;
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                DispatchErrors.unsupported();
                break;
        }
        return null;
    }

    static {
        // Assigned before registration, so getDefaultInstance is non-null by the time the instance
        // is registered.
        PrefsMessage instance = new PrefsMessage();
        DEFAULT_INSTANCE = instance;
        ProductTypes.registerDefaultInstance(PrefsMessage.class, instance);
    }

    /**
     * Volatile so a parser built by one thread is seen fully constructed by other threads in
     * dispatch.
     */
    private static volatile Parser parser;
    public static final class Options extends ProductTypes implements PrefsMessageOrBuilder {
        public static Options getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        private static final Options DEFAULT_INSTANCE;
        private int cacheSize;
        private boolean enabled;
        private Callback callback;
        private Policy policy;
        private int bitField0;
        @Override
        public final Object dispatch(int methodToInvoke, Object arg0, Object arg1) {
            switch (ModeSwitchMap.ordinalMap[methodToInvoke - 1]) {
                case 1:
                    return new Options();
                case 2:
                    return new Builder(null);
                case 3:
                    Object[] objects = new Object[]{"", "", FieldInfos.getFlags(), "", "", ""};
                    String info = "";
                    return ProductTypes.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    Parser p = parser;
                    if (p == null) {
                        synchronized (Options.class) {
                            p = parser;
                            if (p == null) {
                                p = new ProductTypes.Lazy(DEFAULT_INSTANCE);
                                parser = p;
                            }
                        }
                    }
                    return p;
                case 6:
                    return Byte.valueOf((byte) 1);
                case 7:
                    return null;
                default:
                    DispatchErrors.unsupported();
                    break;
            }
            return null;
        }

        static {
            Options instance = new Options();
            DEFAULT_INSTANCE = instance;
            ProductTypes.registerDefaultInstance(Options.class, instance);
        }

        public static final class Builder extends ProductTypes.BaseBuilder implements PrefsMessageOrBuilder {
            public Builder() {
                super(Options.getDefaultInstance());
            }

            /**
             * The ModeSwitchMap argument is ignored; dispatch passes null here to get a builder
             * over the default instance.
             */
            public Builder(ModeSwitchMap x0) {
                this();
            }
        }
        private static volatile Parser parser;
    }

    public static final class Builder extends ProductTypes.BaseBuilder implements PrefsMessageOrBuilder {
        public Builder() {
            super(PrefsMessage.getDefaultInstance());
        }

        /**
         * The argument is ignored; this only delegates to the no-argument constructor.
         */
        public Builder(ModeSwitchMap x0) {
            this();
        }
    }
}
