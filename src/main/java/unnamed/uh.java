package unnamed;

/**
 * Continuation argument of Interceptor.intercept.
 */
public interface uh {
}
