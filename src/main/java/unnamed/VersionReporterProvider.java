/*
 * Builds a VersionReporter from the set that container.getAll returns for VersionEntry; one shared
 * stateless INSTANCE serves as the Resolver.
 */
package unnamed;

import java.util.Set;

public final class VersionReporterProvider implements Resolver {
   public static final Resolver INSTANCE = new VersionReporterProvider();

   @Override
   public final Object resolve(DependencyContainer container) {
      Set entries = container.getAll(VersionReporter.VersionEntry.class);
      return new VersionReporter(entries);
   }
}
