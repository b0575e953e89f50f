/*
 * Once its delay elapses, logs a warning through the owning ServiceClient's runtime logger that
 * tasks have stayed queued a long time.
 */
package unnamed;

public final class LongQueueWarningTask extends DelayedTask {
    public final ServiceClient host;

    public LongQueueWarningTask(ServiceClient host, RuntimeContext context) {
        super(context);
        this.host = host;
    }

    @Override
    public final void onDelayElapsed() {
        this.host.runtime.getLogger().warn().log("Tasks have been queued for a long time");
    }
}
