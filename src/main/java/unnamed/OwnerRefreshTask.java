/*
 * Runnable that passes null to setPending for the owner's manager, then calls processPending on
 * it.
 */
package unnamed;

public final class OwnerRefreshTask implements Runnable {
  public final RefreshOwner owner;

  public OwnerRefreshTask(RefreshOwner owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    MeasurementManager.setPending(owner.manager, null);
    MeasurementManager.processPending(owner.manager);
  }
}
