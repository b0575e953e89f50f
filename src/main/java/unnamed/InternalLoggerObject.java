/*
 * Host object named internal.logger that exposes a log function plus silent and unmonitored
 * sub-objects, each holding its own log with different flag pairs. Calling the object itself does
 * nothing and yields UNDEFINED.
 */
package unnamed;

import java.util.List;

public final class InternalLoggerObject extends HostObject {

    public final LogHandler logger;

    public InternalLoggerObject(LogHandler logger)
    {
        super("internal.logger");
        this.logger = logger;
        // The flag pairs are false,true here, true,true on silent.log and false,false on
        // unmonitored.log.
        properties.put("log", new LogFunction(this, false, true));
        properties.put("silent", new SilentFunction(this, "silent"));
        ((HostObject)properties.get("silent")).setProperty("log", new LogFunction(this, true, true));
        properties.put("unmonitored", new UnmonitoredFunction(this, "unmonitored"));
        ((HostObject)properties.get("unmonitored")).setProperty("log", new LogFunction(this, false, false));
    }

    public static LogHandler getLogger(InternalLoggerObject object)
    {
        return object.logger;
    }

    @Override
    public final Value invoke(Context2 context2, List list)
    {
        return Value.UNDEFINED;
    }
}
