/*
 * Supplies, on demand, the file backing a data store, built from the application context and the
 * file name held by the provider that created this factory.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class DataStoreFileFactory extends LambdaBase implements ValueInitializer {
    public final Context applicationContext;
    public final LazyDataStoreProvider provider;

    public DataStoreFileFactory(Context context, LazyDataStoreProvider lazyDataStoreProvider) {
        super(0);
        this.applicationContext = context;
        this.provider = lazyDataStoreProvider;
    }

    @Override
    public final File invoke() {
        Context context = this.applicationContext;
        // Throws here if the stored context is null.
        context.getClass();
        return DataStoreFiles.dataStoreFile(context, LazyDataStoreProvider.getFileName(this.provider));
    }
}
