/*
 * Creates preference value stores, either from a file produced through PreferencesFileSupplier or
 * from a storage source the caller passes in.
 */
package unnamed;

import java.util.List;

public final class PreferenceStoreFactory {
    public static final PreferenceStoreFactory INSTANCE = new PreferenceStoreFactory();

    public final ValueStore create(DataStoreSerializer serializer, List migrations, CoroutineScopeHolder scope, ValueInitializer produceFile) {
        // The caller's file factory is wrapped in PreferencesFileSupplier, which checks for the
        // preferences_pb extension when it produces the file.
        FileBackedStorage source = new FileBackedStorage(PreferencesFormat.INSTANCE, null, new PreferencesFileSupplier(produceFile), 2, null);

        // createFromSource already returns a PreferencesValueStore, and that result is wrapped in
        // another one here.
        return new PreferencesValueStore(createFromSource(source, serializer, migrations, scope));
    }

    public final ValueStore createFromSource(StorageSource storageConnection, DataStoreSerializer serializer, List migrations, CoroutineScopeHolder scope) {
        return new PreferencesValueStore(StoreFactory.INSTANCE.create(storageConnection, serializer, migrations, scope));
    }
}
