/*
 * Runnable that defers a reload: run passes the stored owner and int to the static
 * QueryContext.reload.
 */
package unnamed;

public final class ReloadTask implements Runnable {
    public final QueryContext owner;
    public final int nullDetails;

    public ReloadTask(QueryContext owner, int nullDetails) {
        this.owner = owner;
        this.nullDetails = nullDetails;
    }

    @Override
    public final void run() {
        QueryContext.reload(this.owner, this.nullDetails);
    }
}
