/*
 * Iterates over the string held in an lh1, one character at a time. Each step yields a new lh1
 * that wraps a single-character string.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StringCharIterator implements java.util.Iterator {
    public int index;
    public final lh1 value;

    public StringCharIterator(lh1 value) {
        this.value = value;
        this.index = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // The length is read again on every call, so the loop follows the current string.
        return this.index < lh1.o(this.value).length();
    }

    @Override // java.util.Iterator
    public final Object next() {
        int i = this.index;
        // For "ab", next returns lh1("a") and then lh1("b"). A third call throws
        // NoSuchElementException.
        if (i >= lh1.o(this.value).length()) {
            throw new NoSuchElementException();
        }
        String str = lh1.o(this.value);
        this.index = i + 1;
        char charAt = str.charAt(i);
        StringBuilder sb = new StringBuilder();
        sb.append(charAt);
        return new lh1(sb.toString());
    }
}
