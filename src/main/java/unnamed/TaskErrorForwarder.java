/*
 * Completion callback that hands any throwable it receives to its Completer via
 * completeExceptionally; isOnCancelling always returns false.
 */
package unnamed;

public final class TaskErrorForwarder extends CompletionNode {

  public final Completer completer;

  public TaskErrorForwarder(final Completer completer) {
    this.completer = completer;
  }

  @Override
  public boolean isOnCancelling() {
    return false;
  }

  @Override
  public void invoke(final Throwable throwable) {
    this.completer.completeExceptionally(throwable);
  }
}
