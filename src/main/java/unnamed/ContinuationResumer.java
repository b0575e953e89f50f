/*
 * Resumes a waiting continuation once a job finishes, passing along the job's final outcome. It
 * reports itself as not cancellable, and all of its work happens in onCancelled.
 */
package unnamed;

public final class ContinuationResumer extends CompletionListener {
    public final CancellableResumable continuation;

    public ContinuationResumer(CancellableResumable continuation) {
        this.continuation = continuation;
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    /**
     * A CompletedFailure state resumes the continuation with a failure built from its cause. Any
     * other state is unwrapped first and delivered as a success value.
     */
    @Override
    public void onCancelled(Throwable th) {
        Object state = getJob().getState();
        if (state instanceof CompletedFailure) {
            CancellableResumable target = this.continuation;
            Outcome.Companion companion = Outcome.companion;
            target.resumeWith(Outcome.wrap(FailureFactory.create(((CompletedFailure) state).cause)));
            return;
        }
        CancellableResumable target = this.continuation;
        Object value = StateUtils.unwrapState(state);
        Outcome.Companion companion = Outcome.companion;
        target.resumeWith(Outcome.wrap(value));
    }
}
