package unnamed;

import java.util.Iterator;

public interface ResultIterable {
    Iterator iterator();
}
