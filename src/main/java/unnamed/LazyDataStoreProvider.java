/*
 * Creates one DataStore per provider on the first request and returns the same instance
 * afterwards. getDataStore checks the volatile field without locking, then checks it again under a
 * private lock. Only then does it build the store from the serializer, the migrations produced for
 * the application context, the scope, and a DataStoreFileFactory that reads this provider's file
 * name back.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class LazyDataStoreProvider implements DataStoreProvider {
    public final Transformer dataMigrations;
    public final String fileName;
    public volatile DataStore instance;
    public final Object lock;
    public final DataStoreSerializer serializer;
    public final CoroutineScopeHolder scope;

    public LazyDataStoreProvider(String name, DataStoreSerializer serializer, Transformer dataMigrations, CoroutineScopeHolder scope) {
        // A null name, migrations object or scope fails here, at construction, rather than on
        // first use.
        name.getClass();
        dataMigrations.getClass();
        scope.getClass();
        this.fileName = name;
        this.serializer = serializer;
        this.dataMigrations = dataMigrations;
        this.scope = scope;
        this.lock = new Object();
    }

    // Gives DataStoreFileFactory access to the file name
    public static final String getFileName(LazyDataStoreProvider provider) {
        return provider.fileName;
    }

    @Override
    public DataStore getValue(Object obj, PropertyRef property) {
        return getDataStore((Context) obj, property);
    }

    public DataStore getDataStore(Context context, PropertyRef property) {
        context.getClass();
        property.getClass();
        // Reading the volatile field once into a local keeps the fast path to a single read once
        // the store exists.
        DataStore current = this.instance;
        if (current != null) {
            return current;
        }
        synchronized (this.lock) {
            // Checked again under the lock, because another thread may have created the store
            // between the first check and entering the block.
            if (this.instance == null) {
                // The store is built from the application context, not from the caller's context,
                // so every caller gets a store tied to the same context.
                Context applicationContext = context.getApplicationContext();
                DataStoreFactory factory = DataStoreFactory.INSTANCE;
                DataStoreSerializer datastoreserializer = this.serializer;
                Transformer datastoretransformer = this.dataMigrations;
                applicationContext.getClass();
                this.instance = factory.create(datastoreserializer, (List) datastoretransformer.transform(applicationContext), this.scope, new DataStoreFileFactory(applicationContext, this));
            }
            DataStore result = this.instance;
            result.getClass();
            return result;
        }
    }
}
