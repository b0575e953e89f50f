package unnamed;

/**
 * A page shown in a PageHost: its title, and the host's load callbacks (start, finish, error).
 */
public interface Page {
    String getTitle();

    /**
     * Called when the host's back stack changes; ScanHistoryFragment reloads its list here.
     */
    void onBackStackChanged();

    /** A load failed. */
    void onPayload(DataEvent event, EventInfo info);

    /** A load started. */
    void onEvent(DataEvent event);

    /** A load finished. */
    void onChanged(DataEvent event);
}
