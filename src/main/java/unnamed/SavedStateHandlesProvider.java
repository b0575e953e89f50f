/*
 * Holds the saved-state registry, a HandleStore obtained through LazyValues, and the Bundle
 * restored so far. performRestore merges the kept state with the registry's entry under a fixed
 * key, then fetches the store. It runs only once until a() clears the restored flag. a() builds
 * its output from a copy of the kept state.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public final class SavedStateHandlesProvider implements androidx.savedstate.a.c {
    public final LazyValue handles;
    public final androidx.savedstate.a registry;
    public boolean restored;
    public Bundle restoredState;

    public SavedStateHandlesProvider(androidx.savedstate.a savedStateRegistry, ResultProvider viewModelStoreOwner) {
        // getClass() dereferences each argument, so a null argument throws NullPointerException
        // before any field is set.
        savedStateRegistry.getClass();
        viewModelStoreOwner.getClass();
        this.registry = savedStateRegistry;
        this.handles = LazyValues.of(new HandleStoreInit(viewModelStoreOwner));
    }

    @Override
    public Bundle a() {
        Bundle bundle = new Bundle();
        Bundle previous = this.restoredState;
        if (previous != null) {
            bundle.putAll(previous);
        }
        for (Object entry : getStore().getHandles().entrySet()) {
            String key = (String) ((Map.Entry) entry).getKey();
            ValueChecks.check(((Map.Entry) entry).getValue());
            throw null;
        }
        this.restored = false;
        return bundle;
    }

    public final HandleStore getStore() {
        return (HandleStore) this.handles.getValue();
    }

    public final void performRestore() {
        if (!this.restored) {
            Bundle consumed = this.registry.b("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle bundle = new Bundle();
            Bundle previous = this.restoredState;
            if (previous != null) {
                bundle.putAll(previous);
            }
            if (consumed != null) {
                // Registry values are added after the kept ones, so a key present in both takes
                // the registry's value.
                bundle.putAll(consumed);
            }
            this.restoredState = bundle;
            this.restored = true;
            getStore();
        }
    }
}
