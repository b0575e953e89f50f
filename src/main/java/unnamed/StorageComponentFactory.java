/*
 * Component factory that creates a StorageComponent from the container's Context, shared through
 * one INSTANCE.
 */
package unnamed;

import android.content.Context;

public final class StorageComponentFactory implements ComponentFactory {
    public static final ComponentFactory INSTANCE = new StorageComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new StorageComponent((Context) container.get(Context.class));
    }
}
