/*
 * Callback pair notified when a ListenerEvent starts and when it finishes.
 */
package unnamed;

public interface ResultListener
{
    void onEventStarted(ListenerEvent event);

    void onEventFinished(ListenerEvent event);
}
