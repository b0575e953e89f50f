/*
 * Initializer holding a ResultProvider; initialize passes it to androidx.lifecycle.l.b and returns
 * that HandleStore, which SavedStateHandlesProvider reads through LazyValues.of.
 */
package unnamed;

public final class HandleStoreInit extends LambdaBase implements ValueInitializer {
    public final ResultProvider provider;

    public HandleStoreInit(ResultProvider viewModelStoreOwner) {
        super(0);
        this.provider = viewModelStoreOwner;
    }

    @Override
    public final HandleStore initialize() {
        return androidx.lifecycle.l.b(this.provider);
    }
}
