package unnamed;

/**
 * Chain argument of Interceptor.intercept.
 */
public interface InterceptorChain {
}
