package unnamed;

/**
 * Empty base of AbstractHolder.
 */
public abstract class HolderBase {
}
