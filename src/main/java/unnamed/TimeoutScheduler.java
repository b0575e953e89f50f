/*
 * Schedules and cancels a pending timeout task on the owning session's handler.
 */
package unnamed;

public final class TimeoutScheduler {
    public TimeoutTask pendingTask;
    public final SessionController owner;

    public TimeoutScheduler(SessionController scheduler) {
        this.owner = scheduler;
    }

    public final void scheduleTask(long delay) {
        // The task receives the current clock time and the delay, but it is posted with a fixed
        // 2000 ms delay. Each call replaces pendingTask, so cancelTask only removes the most
        // recently scheduled task.
        TimeoutTask task = new TimeoutTask(this, this.owner.host.getClock().now(), delay);
        this.pendingTask = task;
        SessionController.handlerOf(this.owner).postDelayed(task, 2000);
    }

    /**
     * verifyState runs first. The timeout flag is cleared even when no task is pending, and
     * pendingTask is left as it is.
     */
    public final void cancelTask() {
        owner.verifyState();
        TimeoutTask pending = this.pendingTask;
        if (pending != null) {
            SessionController.handlerOf(this.owner).removeCallbacks(pending);
        }
        this.owner.host.getSettings().timeoutFlag.set(false);
    }
}
