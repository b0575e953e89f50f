package unnamed;

/**
 * Object whose module name ModuleNameResolver looks up.
 */
public interface ModuleScopedObject {
}
