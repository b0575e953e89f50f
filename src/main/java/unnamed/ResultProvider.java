/*
 * Declares a single accessor, getResult, for types that hand out a Result.
 */
package unnamed;

public interface ResultProvider {
    Result getResult();
}
