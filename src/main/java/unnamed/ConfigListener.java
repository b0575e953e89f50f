/*
 * Listener contract, itself a Job, that is notified with a ParentJob when configuration changes.
 */
package unnamed;

public interface ConfigListener extends Job {
    void onConfigChanged(ParentJob config);
}
