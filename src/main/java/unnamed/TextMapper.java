package unnamed;

/**
 * Maps a value to the text to append (TextAppender).
 */
public interface TextMapper {
    /**
     * Returns what is appended in place of the given value.
     */
    Object map(Object value);
}
