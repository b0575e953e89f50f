/*
 * Builds component specs that publish a LibraryVersionInfo into a set, either with a fixed version
 * or with one computed from the container's Context.
 */
package unnamed;

import android.content.Context;

public abstract class ComponentFactory {

    public interface ValueExtractor {
        String extract(Object obj);
    }

    public static ComponentSpec<LibraryVersionInfo> createComponent(final String name, final String version) {
        return ComponentSpec.ofSetElement(LibraryVersionInfo.create(name, version), LibraryVersionInfo.class);
    }

    /**
     * Context is declared a required dependency and the extractor runs inside the factory, so the
     * version is read only when the container builds the component.
     */
    public static ComponentSpec<LibraryVersionInfo> createComponentWithContext(final String name, final ValueExtractor valueExtractor) {
        return ComponentSpec.setBuilder(LibraryVersionInfo.class).addDependency(DependencySpec.required(Context.class)).factory(
                container -> LibraryVersionInfo.create(name, valueExtractor.extract((Context) container.get(Context.class)))).build();
    }
}
