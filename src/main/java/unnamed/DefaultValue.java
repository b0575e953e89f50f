package unnamed;

/**
 * Default value handed out by DefaultValues.
 */
public interface DefaultValue {
}
