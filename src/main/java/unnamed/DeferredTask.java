/*
 * Captures a target, text and number now and passes them to TaskTarget.runTask when the task is
 * run.
 */
package unnamed;

public final class DeferredTask implements Runnable {
   public final TaskTarget target;
   public final String text;
   public final long value;

   public DeferredTask(TaskTarget target, String text, long value) {
      this.target = target;
      this.text = text;
      this.value = value;
   }

   @Override
   public final void run() {
      TaskTarget.runTask(this.target, this.text, this.value);
   }
}
