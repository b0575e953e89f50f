/*
 * Indexed, sized collection of Locale values with a tag and an underlying data object.
 */
package unnamed;

import java.util.Locale;

public interface LocaleCollection {
    Object getData();

    Locale get(int position);

    String getTag();

    boolean isEmpty();

    int size();
}
