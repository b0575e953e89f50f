package unnamed;

/**
 * A provider factory that supports no type.
 */
public final class UnsupportedProvider implements ProviderFactory{
  @Override
  public final boolean hasProvider(Class type) {
    return false;
  }

  @Override
  public final ProviderInfo createUnsupported(Class type) {
    // Callers must check hasProvider first, which always returns false here.
    throw new IllegalStateException("This should never be called.");
  }
}
