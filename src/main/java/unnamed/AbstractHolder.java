/*
 * Abstract subtype of HolderBase that declares no members of its own.
 */
package unnamed;

public abstract class AbstractHolder extends HolderBase {
}
