/*
 * Describes a coroutine context element that can intercept a continuation and later release it,
 * keyed by the shared NO_OP sentinel. The static helpers carry out key removal and key lookup for
 * such an element; they accept either the sentinel or a SubtypeKey whose base-key check and cast
 * both succeed.
 */
package unnamed;

public interface ChainLink extends CoroutineContext.Element {
    ChainLink.Sentinel NO_OP = ChainLink.Sentinel.INSTANCE;

    Continuation intercept(Continuation continuation);

    void release(Continuation continuation);

     abstract class Helper {
         /**
          * Removal: returns EmptyContext when the key matches this link, otherwise returns the
          * link unchanged.
          */
         public static CoroutineContext findOrSelf(ChainLink chainLink, CoroutineContext.Key key) {
            if (key instanceof SubtypeKey) {
                SubtypeKey subtypeKey = (SubtypeKey) key;
                return subtypeKey.isSubKey(chainLink.getKey()) && subtypeKey.tryCast(chainLink) != null ? EmptyContext.INSTANCE : (CoroutineContext) chainLink;
            } else {
                return ChainLink.NO_OP == key ? EmptyContext.INSTANCE : (CoroutineContext) chainLink;
            }
        }

        /**
         * Lookup: returns the cast element for a matching SubtypeKey, the link itself for the
         * sentinel, and null for anything else.
         */
        public static CoroutineContext.Element findCompatible(ChainLink chainLink, CoroutineContext.Key key) {
            if (key instanceof SubtypeKey) {
                SubtypeKey subtypeKey = (SubtypeKey) key;
                if (subtypeKey.isSubKey(chainLink.getKey())) {
                    CoroutineContext.Element element = subtypeKey.tryCast(chainLink);
                    if (element != null) {
                        return element;
                    }
                }

                return null;
            } else {
                return ChainLink.NO_OP == key ? chainLink : null;
            }
        }
    }

    final class Sentinel implements CoroutineContext.Key {
        public static final ChainLink.Sentinel INSTANCE = new ChainLink.Sentinel();
    }
}
