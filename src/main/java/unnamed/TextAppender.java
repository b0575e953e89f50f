/*
 * Appends a value as text. When a mapper is given, its result is appended as a CharSequence.
 * Otherwise null and CharSequence values go in directly, a Character as one char, and anything
 * else through toString.
 */
package unnamed;

import java.io.IOException;

public abstract class TextAppender {

    public static void appendTo(Appendable appendable, Object value, TextMapper transform) throws IOException {
        if (transform != null) {
            Appendable target = appendable;

            target.append((CharSequence) transform.map(value));
        } else if (value == null ? true : value instanceof CharSequence) {
            // A null value reaches append(CharSequence), which under the Appendable contract
            // writes "null".
            appendable.append((CharSequence) value);
        } else if (value instanceof Character) {

            appendable.append((char) ((Character) value));
        } else {
            String text = value.toString();

            appendable.append((CharSequence) text);
        }

    }
}
