/*
 * String helpers. regionMatchesImpl picks the case-sensitive or case-insensitive regionMatches
 * overload. replace is a replace-all that copies the text between matches into a StringBuilder and
 * inserts newValue at each match. replace$default supplies false for ignoreCase when the mask
 * requests a default.
 */
package unnamed;

public abstract class StringExtKt extends StringsBase {
    public static final boolean regionMatchesImpl(String $receiver, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        return !ignoreCase ? $receiver.regionMatches(thisOffset, other, otherOffset, length) : $receiver.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static final String replace(String $receiver, String oldValue, String newValue, boolean ignoreCase) {
        int startIndex = 0;
        int index = StringSearch.indexOf($receiver, oldValue, 0, ignoreCase);
        if (index < 0) {
            return $receiver;
        } else {
            int oldValueLength = oldValue.length();
            // Each search starts at least one character past the last match, so an empty oldValue
            // cannot match the same index forever. For example, replacing "" in "ab" with "-"
            // finds 0, 1 and 2 and gives "-a-b-".
            int incrementBy = IntBounds.max(oldValueLength, 1);
            // Initial capacity for one replacement. A negative sum means the int overflowed, and
            // that is reported as OutOfMemoryError.
            int capacity = $receiver.length() - oldValueLength + newValue.length();
            if (capacity < 0) {
                throw new OutOfMemoryError();
            } else {
                StringBuilder stringBuilder = new StringBuilder(capacity);
                while (true) {
                    stringBuilder = stringBuilder.append($receiver, startIndex, index).append(newValue);
                    startIndex = index + oldValueLength;
                    if (index < $receiver.length()) {
                        index = StringSearch.indexOf($receiver, oldValue, index + incrementBy, ignoreCase);
                        if (index > 0) {
                            continue;
                        }
                    }

                    // Appends the text after the last match.
                    return stringBuilder.append($receiver, startIndex, $receiver.length()).toString();
                }
            }
        }
    }

    public static String replace$default(String receiver, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        // When bit value 4 of mask is set, ignoreCase becomes false; marker is not used.
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }

        return replace(receiver, oldValue, newValue, ignoreCase);
    }
}
