/*
 * Disposable job that can be cancelled with a cause and exposes its parent job.
 */
package unnamed;

public interface ChildJob  extends  Disposable{
    boolean cancelWith(Throwable cause);

     BackgroundJob getParent();

}
