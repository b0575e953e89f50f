package unnamed;

/**
 * Told by a Job when its active flag changes (the enabled-changed callback of OnBackPressedCallback).
 */
public interface JobOwner {
    /**
     * Called by the Job each time its active flag changes.
     */
    void onActiveChanged();
}
