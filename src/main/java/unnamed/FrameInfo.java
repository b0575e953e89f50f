/*
 * Read-only view of a frame's label, bounds, count and format.
 */
package unnamed;

import android.graphics.Rect;

public interface FrameInfo {

    String getLabel();

    Rect getBounds();

    int getCount();

    int getFormat();

}
