package unnamed;

/**
 * Marker type of background jobs (CancellableJob, ChildJob).
 */
public interface BackgroundJob {
}
