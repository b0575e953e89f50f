/*
 * Abstract operation holding an interceptor array, an enabled flag and a priority, with execute
 * left to subclasses. The Builder collects an executor, steps and retry settings and hands itself
 * and them to OperationImpl.
 */
package unnamed;

abstract public class Operation {

    public final boolean enabled;
    public final int priority;
    public final Interceptor[] steps;

    public static class Builder
    {
        public Executor2 executor;
        /**
         * Defaults: retryEnabled true and retries 0; no setter here changes retries.
         */
        public boolean retryEnabled = true;
        public int retries = 0;
        public Interceptor[] steps;

        public static Executor2 getExecutor(Builder builder)
        {
            return builder.executor;
        }

        public Operation build()
        {
            // checkArgument rejects a build with no executor, so setExecutor must be called before
            // build.
            Preconditions.checkArgument(executor != null, "execute parameter required");
            return new OperationImpl(this, steps, retryEnabled, retries);
        }

        public Builder setExecutor(Executor2 executor2)
        {
            executor = executor2;
            return this;
        }

        public Builder setRetryEnabled(boolean retries)
        {
            retryEnabled = retries;
            return this;
        }

        public Builder setSteps(Interceptor... steps)
        {
            this.steps = steps;
            return this;
        }
    }

    public Operation(Interceptor[] steps, boolean enabled, int priority)
    {
        this.steps = steps;
        // A null steps array forces enabled to false, so steps null with enabled true gives false.
        this.enabled = steps != null && enabled;
        this.priority = priority;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    abstract public void execute(ServiceApi.Client request, ResultCallback callback);

    public boolean isEnabled()
    {
        return enabled;
    }

    public final int getPriority()
    {
        return priority;
    }

    public final Interceptor[] getSteps()
    {
        return steps;
    }

}
