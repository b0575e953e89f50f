/*
 * Routes numbered log events to a sink chosen from the host service's logger, then passes the
 * message on with up to three positional arguments.
 */
package unnamed;

import java.util.List;

public final class CallDispatcher implements LogHandler {
    public final ApplicationContext host;

    public CallDispatcher(ApplicationContext host) {
        this.host = host;
    }

    @Override
    public final void log(int level, String message, List args, boolean hasArgs, boolean isMemory) {
        LogSink cc;

        // Level 1 is verbose, 2 error, 4 debug and 5 warning; any other level, 3 included, falls
        // to info. For 2 and 5, hasArgs picks the args variant before isMemory is consulted.
        switch(level) {
            case 1:
                cc = this.host.service.getLogger().verbose();
                break;
            case 2:
                if (hasArgs) {
                    cc = this.host.service.getLogger().argsError();
                }
                else {
                    cc = !isMemory ? this.host.service.getLogger().error() : this.host.service.getLogger().memoryError();
                }
                break;
            case 4:
                cc = this.host.service.getLogger().debug();
                break;
            case 5:
                if (hasArgs) {
                    cc = this.host.service.getLogger().argsWarning();
                }
                else {
                    cc = !isMemory ? this.host.service.getLogger().warning() : this.host.service.getLogger().memoryWarning();
                }
                break;
            default:
                cc = this.host.service.getLogger().info();
                break;
        }

        int numArgs = args.size();
        // Only one to three arguments are forwarded; an empty list or four or more values log the
        // bare message, and the arguments are dropped. A null list throws NullPointerException.
        switch(numArgs) {
            case 1:
                cc.logOneArg(message, args.get(0));
                break;
            case 2:
                cc.logTwoArgs(message, args.get(0), args.get(1));
                break;
            case 3:
                cc.logThreeArgs(message, args.get(0), args.get(1), args.get(2));
                break;
            default:
                cc.logMessage(message);
        }
    }

}
