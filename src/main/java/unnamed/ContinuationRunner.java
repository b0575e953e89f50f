/*
 * Runs a task's function on a continuation and feeds the result back into that task. A thrown
 * exception becomes the task's result; a returned continuation gets the task as its success,
 * failure and cancel listener on TaskExecutors.DEFAULT.
 */
package unnamed;

public final class ContinuationRunner implements Runnable {
  public final Task task;
  public final Continuation continuation;

  public ContinuationRunner(Task task, Continuation continuation) {
    this.task = task;
    this.continuation = continuation;
  }

  @Override
  public final void run() {
    Continuation continuation;
    try {
      continuation = (Continuation) Task.getFunction(this.task).apply(this.continuation);
    } catch (TaskException e) {
      // A wrapped Exception is reported as itself; any other cause, such as an Error, leaves the
      // TaskException itself as the reported failure.
      if (e.getCause() instanceof Exception) {
        Task.getResult(this.task).setException((Exception) e.getCause());
      } else {
        Task.getResult(this.task).setException(e);
      }
      return;
    } catch (Exception e2) {
      Task.getResult(this.task).setException(e2);
      return;
    }
    // A null continuation fails the task with a NullPointerException instead of throwing out of
    // run.
    if (continuation == null) {
      this.task.onFailure(new NullPointerException("Continuation returned null"));
      return;
    }

    continuation.addOnSuccessListener(TaskExecutors.DEFAULT, this.task);
    continuation.addOnFailureListener(TaskExecutors.DEFAULT, this.task);
    continuation.addOnCanceledListener(TaskExecutors.DEFAULT, this.task);
  }
}
