/*
 * Pairs a supports test on a Class with resolving that Class to s13.
 */
package unnamed;

public interface ClassResolver {
    boolean supports(Class fullName);

    s13 resolve(Class fullName);
}
