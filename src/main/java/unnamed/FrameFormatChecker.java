/*
 * Watches how often frames that carry a bitmap reach the checker and logs a warning about the
 * format when such frames come in quickly. It keeps a sliding window of the last five arrival
 * times and compares the oldest of them with the current time.
 */
package unnamed;

import android.os.SystemClock;

import java.util.LinkedList;

public final class FrameFormatChecker {

    public static final Logger2 logger = new Logger2("StreamingFormatChecker", "");

    /**
     * Elapsed-realtime stamps, oldest first, capped at five entries. Frames whose callback has no
     * bitmap are never recorded.
     */
    public final LinkedList timestamps = new LinkedList();

    /**
     * A value of -1 means no warning has been logged yet, so the first qualifying burst warns at
     * once.
     */
    public long lastWarningTime = -1;

    public final void checkFrame(SessionCallbackHolder holder) {
        if (holder.callback.getBitmap() == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        this.timestamps.add(now);

        if (this.timestamps.size() > 5) {
            this.timestamps.removeFirst();
        }

        // Warn at most once every 5 seconds when 5 frames arrived within 5 seconds
        if (this.timestamps.size() == 5
                && now - ((Long) this.timestamps.peekFirst()).longValue() < 5000
                && (this.lastWarningTime == -1 || now - this.lastWarningTime >= 5000)) {
            this.lastWarningTime = now;
            logger.warn("StreamingFormatChecker", "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
        }
    }
}
