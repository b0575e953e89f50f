/*
 * Supplies a list of items and builds an object from a Context.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ItemSource {
    List getItems();

    Object create(Context context);
}
