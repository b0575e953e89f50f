/*
 * Bridges the back-press dispatcher to a subclass's execute(). It keeps its own active flag in
 * step with the callback's enabled state and notifies an optional owner whenever setActive runs.
 * cancelAll cancels every registered cancellable.
 */
package unnamed;

import androidx.activity.Cancellable;
import androidx.activity.OnBackPressedCallback;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A unit of work with an owner and a set of cancelables that cancelAll stops together. It is the
 * app's copy of OnBackPressedCallback, so the activity's back dispatcher runs execute().
 */
public abstract class Job extends OnBackPressedCallback
{
  public JobOwner owner;
  public boolean active;
  /**
   * Copy-on-write: cancelAll iterates a snapshot, so a cancel() that adds or removes entries does
   * not disturb the loop.
   */
  public final CopyOnWriteArrayList cancelables;

  public Job(boolean active)
  {
    super(active);
    this.active = active;
    this.cancelables = new CopyOnWriteArrayList();
  }

  public final void addCancelable(Cancellable cancelable)
  {
    // getClass() throws on null, so a null is rejected before it reaches the list.
    cancelable.getClass();
    this.cancelables.add(cancelable);
  }

  public final JobOwner getOwner()
  {
    return this.owner;
  }

  public void onPrepare()
  {
  }

  public void onMessage(JobEvent event)
  {
    event.getClass();
  }

  public void onResult(JobEvent event)
  {
    event.getClass();
  }

  public final boolean isActive()
  {
    return this.active;
  }

  public final void cancelAll()
  {
    Iterator iterator = this.cancelables.iterator();
    while (iterator.hasNext())
    {
      Cancellable cancelable = (Cancellable)iterator.next();
      cancelable.cancel();
    }
  }

  public final void removeCancelable(Cancellable cancelable)
  {
    cancelable.getClass();
    this.cancelables.remove(cancelable);
  }

  public final void setActive(boolean active)
  {
    this.active = active;
    // The owner is notified last, after both the field and the enabled state are updated.
    setEnabled(active);
    JobOwner owner = this.owner;
    if (owner != null)
      owner.onActiveChanged();
  }

  public final void setOwner(JobOwner owner)
  {
    this.owner = owner;
  }

  public abstract void execute();

  @Override
  public final void handleOnBackPressed()
  {
    execute();
  }
}
