package unnamed;

import android.graphics.Rect;

/**
 * A barcode as the decoder reads it: its text, format flag (1 to 4096), content type (0 to 12)
 * and where it was seen.
 */
public interface BarcodeData {
    String getText();

    /**
     * A single flag from 1 to 4096; BarcodeResult turns it into a BarcodeEnums.Format.
     */
    int getFormat();

    int getType();

    Rect getBounds();
}
