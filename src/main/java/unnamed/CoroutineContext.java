/*
 * Defines coroutine contexts as keyed sets of elements and the rules for combining them. A single
 * Element is a context that holds only itself, so fold, get and minusKey on it either match its
 * own key or fall through. Plus.plusImpl folds each element of the right-hand context into the
 * left one through addElement. addElement replaces any element with the same key and keeps a
 * continuation interceptor as the outermost, last-added part of the chain.
 */
package unnamed;

public interface CoroutineContext {
    public interface Element extends CoroutineContext {

        public abstract class ElementUtils {
            public static Object fold(Element element, Object initial, Function2 operation) {

                // On a single element, fold applies the operation exactly once, to the initial
                // value and this element.
                return operation.invoke(initial, element);
            }

            public static Element getIfKey(Element element, Key key) {

                // Calling getClass on key forces a NullPointerException for a null key before the
                // comparison.
                key.getClass();

                return Intrinsics.areEqual(element.getKey(), key) ? element : null;
            }

            public static CoroutineContext minusKeyOf(Element element, Key key) {

                key.getClass();

                // Removing its own key leaves the empty context; removing any other key leaves the
                // element unchanged.
                return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }

            public static CoroutineContext plusWith(Element element, CoroutineContext context) {

                // Null check on context before delegating to the shared plus logic.
                context.getClass();

                return Plus.plusImpl(element, context);
            }
        }

        Key getKey();

        @Override
        Element get(Key key);
    }

    public interface Key {
    }

    Object fold(Object initial, Function2 operation);

    CoroutineContext minusKey(Key key);

    Element get(Key key);

    CoroutineContext plus(CoroutineContext context);

    public abstract class Plus {
        public static CoroutineContext addElement(CoroutineContext context, Element element) {

            context.getClass();

            element.getClass();

            // Dropping any element with the same key first makes the new element replace it rather
            // than sit beside it.
            CoroutineContext minus = context.minusKey(element.getKey());
            EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
            // If nothing else remains, the element alone is the whole result, and no
            // CombinedContext is built.
            if (minus == empty) {

                return element;
            }
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            ContinuationInterceptor interceptor = (ContinuationInterceptor) minus.get(key);
            if (interceptor == null) {

                return new CombinedContext(minus, element);
            }
            CoroutineContext interceptorRemainder = minus.minusKey(key);
            // The interceptor is re-attached outermost. For example, {A, interceptor} plus B
            // yields ((A, B), interceptor). If only the interceptor remained, the result is (B,
            // interceptor).
            return interceptorRemainder == empty ? new CombinedContext(element, interceptor) : new CombinedContext(new CombinedContext(interceptorRemainder, element), interceptor);
        }

        public static CoroutineContext plusImpl(CoroutineContext context, CoroutineContext other) {

            other.getClass();

            // Adding the empty context returns the left side unchanged without folding; otherwise
            // each element of other is added to context in fold order.
            return other == EmptyCoroutineContext.INSTANCE ? context : (CoroutineContext) other.fold(context, (accumulated, element) -> {

                return addElement((CoroutineContext) accumulated, (Element) element);
            });
        }
    }
}
