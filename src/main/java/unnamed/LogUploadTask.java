/*
 * Formats one log entry and passes it to the sender held by the persisted config. On first use,
 * run sets the ErrorLogger's mode character and version code, then builds the entry from the
 * level, mode, version and message. If the config is not initialized, nothing is sent and an error
 * line goes to the Android log instead.
 */
package unnamed;

import android.util.Log;

public final class LogUploadTask implements Runnable {
    public final ErrorLogger logger;
    public final int levelIndex;
    public final String message;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public LogUploadTask(ErrorLogger errorLogger, int level, String text, Object first, Object second, Object third) {
        logger = errorLogger;
        levelIndex = level;
        message = text;
        firstArg = first;
        secondArg = second;
        thirdArg = third;
    }

    @Override
    public final void run() {
        PersistedConfig persistedConfig = logger.runtime.getPersistedConfig();
        if (persistedConfig.isInitialized()) {
            // The mode is set only while it is still the null character. It becomes 'C' for a
            // primary config and 'c' otherwise, and prepare runs in both cases.
            if (ErrorLogger.getModeChar(logger) == '\0') {
                boolean primary = logger.runtime.getConfig().isPrimary();
                if (primary) {
                    logger.runtime.prepare();
                    ErrorLogger.setModeChar(logger, 'C');
                } else {
                    logger.runtime.prepare();
                    ErrorLogger.setModeChar(logger, 'c');
                }
            }
            // A negative version code means unset. After a config refresh it is fixed at 73000.
            if (ErrorLogger.getVersionCode(logger) < 0L) {
                logger.runtime.getConfig().refresh();
                ErrorLogger.setVersionCode(logger, 73000L);
            }
            // Entry layout: "2", level character, mode character, version code, ":" and the formatted message
            char levelChar = "01VDIWEA?".charAt(levelIndex);
            // For example, level index 6 with mode 'C' gives the prefix "2EC73000:". Indexes
            // outside 0 to 8 make charAt throw.
            String entry = "2" + levelChar + ErrorLogger.getModeChar(logger) + ErrorLogger.getVersionCode(logger) + ":"
                    + ErrorLogger.formatMessage(true, message, firstArg, secondArg, thirdArg);
            // Over-long entries fall back to a cut of the raw message, dropping the prefix and
            // arguments; a message shorter than 1024 characters is kept whole.
            if (entry.length() > 1024) {
                entry = message.substring(0, Math.min(1024, message.length()));
            }
            LogSender sender = persistedConfig.sender;
            if (sender != null) {
                sender.send(entry, 1L);
            }
            return;
        }
        Log.println(Log.ERROR, logger.getTag(), "Persisted config not initialized. Not logging error/warn");
    }
}
