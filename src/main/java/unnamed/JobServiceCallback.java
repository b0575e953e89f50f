/*
 * Callback contract for a job service: job completion with a reschedule flag, incoming intents,
 * and stop requests by job id.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceCallback {
    void onJobFinished(JobParameters jobParameters, boolean wantsReschedule);

    void onIntent(Intent intent);

    boolean onStopRequested(int jobId);
}
