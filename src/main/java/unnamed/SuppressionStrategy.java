/*
 * Attaches one throwable to another as suppressed by calling Throwable's addSuppressed through
 * reflection; the nested holder class finds that method once, when it loads. If no matching method
 * was found, the call does nothing. Any failure from the reflective call is rethrown as is,
 * without being declared.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class SuppressionStrategy {

    public static final class SuppressedMethods {
        public static final SuppressedMethods INSTANCE = new SuppressedMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            Object obj = null;
            Method[] methods = Throwable.class.getMethods();
            methods.getClass();
            Method method = null;
            for (Method method2 : methods) {
                if (Equality.areEqual(method2.getName(), "addSuppressed")) {
                    Class[] parameterTypes = method2.getParameterTypes();
                    parameterTypes.getClass();
                    // A method is kept only if it is named addSuppressed and ArrayUtils.single of
                    // its parameter types equals Throwable; the search stops at the first such
                    // method.
                    if (Equality.areEqual(ArrayUtils.single(parameterTypes), Throwable.class)) {
                        obj = method2;
                        break;
                    }
                }
            }
            // Stays null when no method matched, which makes addSuppressed below do nothing.
            addSuppressedMethod = (Method) obj;
            // getSuppressed is chosen by name alone: the first match in the same method array.
            for (Method method3 : methods) {
                if (Equality.areEqual(method3.getName(), "getSuppressed")) {
                    method = method3;
                    break;
                }
            }
            getSuppressedMethod = method;
        }
    }

    public void addSuppressed(Throwable cause, Throwable suppressed) {
        try {
            cause.getClass();
            suppressed.getClass();
            Method method = SuppressedMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, new Object[]{suppressed});
            }
        } catch (Throwable thrown) {
            // A failure inside the invoked method arrives wrapped in InvocationTargetException and
            // is rethrown as that wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a new FallbackRandomSource on every call.
     */
    public RandomSource getStrategy() {
        return new FallbackRandomSource();
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
