/*
 * Static pass-throughs to the coroutine builders. startFlow and its variant hand off to launch and
 * return the resulting Job. runBlock and its variant hand off to runBlocking and return its
 * result. runWithContinuation hands off to withContext with the caller's continuation.
 */
package unnamed;

public abstract class CoroutineDelegates {

    public static final Job startFlow(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block) {

        Job job = CommonBuilders.launch(scope, context, start, block);

        return job;
    }

    /**
     * Follows the Kotlin default-argument convention, in which mask marks which earlier arguments
     * take their defaults; mask and handler are passed on untouched.
     */
    public static Job startFlowDefault(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object handler) {

        Job job = CommonBuilders.launch$default(scope, context, start, block, mask, handler);

        return job;
    }

    public static final Object runBlock(CoroutineContext context, Function2 block) {

        Object result = BlockingBuilders.runBlocking(context, block);

        return result;
    }

    public static Object runBlockDefault(CoroutineContext context, Function2 block, int mask, Object handler) {

        Object result = BlockingBuilders.runBlocking$default(context, block, mask, handler);

        return result;
    }

    public static final Object runWithContinuation(CoroutineContext context, Function2 block, Continuation continuation) {
        // Whatever withContext returns is passed straight back, which for a suspending call may be
        // a suspension marker rather than the block's value.
        return CommonBuilders.withContext(context, block, continuation);
    }
}
