/*
 * One interception step that takes a chain and a Kotlin coroutine Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Interceptor {
    Object intercept(
        InterceptorChain chain,
        Continuation continuation
    );
}
