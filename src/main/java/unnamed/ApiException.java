/*
 * Unchecked exception that carries only a message, passed straight to RuntimeException.
 */
package unnamed;

public final class ApiException extends RuntimeException {
    public ApiException(String error) {
        super(error);
    }
}
