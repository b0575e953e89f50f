package unnamed;

public abstract class InvocationSwitchMap {
    // Maps each LiteMessage.Invocation value to the case index used when switching over it
    public static final int[] CASES = new int[LiteMessage.Invocation.values().length];

    static {
        try {
            // Each lookup is wrapped separately, so a constant missing at runtime skips only its
            // own entry. That entry's slot stays 0.
            CASES[LiteMessage.Invocation.NEW_MUTABLE_INSTANCE - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessage.Invocation.NEW_BUILDER - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessage.Invocation.BUILD_MESSAGE_INFO - 1] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessage.Invocation.GET_DEFAULT_INSTANCE - 1] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessage.Invocation.GET_PARSER - 1] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessage.Invocation.GET_MEMOIZED_IS_INITIALIZED - 1] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessage.Invocation.SET_MEMOIZED_IS_INITIALIZED - 1] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
