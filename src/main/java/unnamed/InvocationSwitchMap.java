/*
 * Builds a table once, at class load, from the ordinal of each LiteMessage.Invocation constant to
 * a fixed case number from 1 to 7. Code elsewhere can then switch on these numbers instead of on
 * the enum.
 */
package unnamed;

public abstract class InvocationSwitchMap {
    // Maps each LiteMessage.Invocation value to the case index used when switching over it
    public static final int[] CASES = new int[LiteMessage.Invocation.values().length];

    static {
        // Each entry sits in its own try block. A constant absent from the enum at run time throws
        // NoSuchFieldError, which is ignored, and only that slot stays at its default 0 while the
        // other entries are still filled.
        try {
            CASES[LiteMessage.Invocation.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessage.Invocation.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessage.Invocation.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessage.Invocation.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessage.Invocation.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessage.Invocation.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessage.Invocation.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
