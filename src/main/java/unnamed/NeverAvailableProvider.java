package unnamed;

/**
 * A {@link cj2} that supports no class and never creates an instance.
 */
public final class NeverAvailableProvider implements cj2 {
    @Override
    public final boolean a(Class cls) {
        // Reports every class as unsupported, so b should never be reached.
        return false;
    }

    @Override
    public final aj2 b(Class cls)
    {
        throw new IllegalStateException("This should never be called.");
    }
}
