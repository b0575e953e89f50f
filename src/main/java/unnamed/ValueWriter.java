package unnamed;

import java.io.IOException;
import java.io.Writer;

/**
 * Implementations write the given object to the Writer, propagating any IOException.
 */
public interface ValueWriter {
    void writeTo(Object object,Writer writer) throws IOException;
}
