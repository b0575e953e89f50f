/*
 * Deferred logging task that holds a logger, an event code and a log event; run passes the code
 * and event to the object DynamiteClearcutLogger.zza returns for that logger.
 */
package unnamed;

import com.google.android.gms.vision.clearcut.DynamiteClearcutLogger;

public final class ClearcutLogTask implements Runnable
{
    public final LogEvent logEvent;
    public final DynamiteClearcutLogger logger;
    public final int eventCode;

    public ClearcutLogTask(DynamiteClearcutLogger logger, int eventCode, LogEvent logEvent)
    {
        this.logger = logger;
        this.eventCode = eventCode;
        this.logEvent = logEvent;
    }

    @Override
    public final void run()
    {
        DynamiteClearcutLogger.zza(logger).zza(eventCode, logEvent);
    }

}
