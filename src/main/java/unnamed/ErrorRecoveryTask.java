/*
 * On completion, passes the job's cancellation cause, obtained from the operation itself, to that
 * operation's onParentCancelled; isOnCancelling returns true.
 */
package unnamed;

public final class ErrorRecoveryTask extends CompletionNode {
   public final CancellableOperation operation;

   public ErrorRecoveryTask(CancellableOperation operation) {
      this.operation = operation;
   }

   @Override
   public boolean isOnCancelling() {
      return true;
   }

   @Override
   public void onCompletion(Throwable cause) {
      this.operation.onParentCancelled(this.operation.getCancellationCause(this.getJob()));
   }
}
