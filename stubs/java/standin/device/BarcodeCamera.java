package standin.device;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Deque;

import unnamed.BarcodeData;

/**
 * Stands in for the phone's camera and barcode decoder (a device, not to be had here): a code
 * put before the camera with present() is decoded by the next started camera and handed to its
 * listener on the main thread, as a decoder hands over what it reads.
 */
public class BarcodeCamera {

    public interface Listener {
        void onBarcode(BarcodeData barcode);
    }

    private static final Deque<BarcodeData> presented = new ArrayDeque<>();

    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    public BarcodeCamera(Listener listener) {
        this.listener = listener;
    }

    /**
     * Holds a barcode (its text and format flag, 1 to 4096) in front of the camera.
     */
    public static synchronized void present(String text, int format) {
        presented.add(new Decoded(text, format));
    }

    private static synchronized BarcodeData take() {
        return presented.poll();
    }

    public void start() {
        running = true;
        handler.post(() -> {
            BarcodeData barcode = running ? take() : null;
            if (barcode != null) {
                listener.onBarcode(barcode);
            }
        });
    }

    public void stop() {
        running = false;
    }

    private static class Decoded implements BarcodeData {
        private final String text;
        private final int format;

        Decoded(String text, int format) {
            this.text = text;
            this.format = format;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public int getFormat() {
            return format;
        }

        /** EAN and UPC codes read as products (5), others as text (7). */
        @Override
        public int getType() {
            return (format == 32 || format == 64 || format == 512 || format == 1024) ? 5 : 7;
        }

        @Override
        public Rect getBounds() {
            return new Rect();
        }
    }
}
