package unnamed;

/**
 * Type information a TypeInfoFactory creates.
 */
public interface TypeInfo {
}
