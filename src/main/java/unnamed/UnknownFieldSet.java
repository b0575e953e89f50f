/*
 * Holds tagged raw values in parallel tags and values arrays, of which only the first count slots
 * are in use. Each tag packs a field number above three wire-type bits. Entries are appended with
 * addEntry until freeze makes the set read-only, and concat builds a new mutable set from two.
 * Sizes are computed once and cached in memoizedSize, and the write methods emit entries forward
 * or in reverse by writer mode, recursing into nested sets for wire type 3.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * Shared empty set that is not mutable, so addEntry on it stores nothing.
     */
    public static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0], false);
    public int count;
    public int[] tags;
    public Object[] values;
    public boolean mutable;
    /**
     * -1 means not yet computed; computeSize and computeMessageSetSize both fill this one field.
     */
    public int memoizedSize = -1;

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public static UnknownFieldSet concat(UnknownFieldSet first, UnknownFieldSet second) {
        // Copies both inputs into fresh arrays sized to the combined count, first's entries then
        // second's, leaving the inputs unchanged. Example: counts 2 and 3 give 5 entries, with
        // second's at indices 2 to 4. The result is mutable whatever the inputs were.
        int total = first.count + second.count;
        int[] mergedTags = Arrays.copyOf(first.tags, total);
        System.arraycopy(second.tags, 0, mergedTags, first.count, second.count);
        Object[] mergedValues = Arrays.copyOf(first.values, total);
        System.arraycopy(second.values, 0, mergedValues, first.count, second.count);
        return new UnknownFieldSet(total, mergedTags, mergedValues, true);
    }

    // The low three bits of a tag hold the wire type, the rest the field number.
    public static void writeEntry(int tag, Object value, m02 writer) {
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        // Each wire type expects one value class: 0 and 1 a Long, 2 a sj1, 3 a nested
        // UnknownFieldSet and 5 an Integer. A mismatch throws ClassCastException, and any other
        // wire type, such as 4, throws.
        if (wireType == 0) {
            writer.F(fieldNumber, (Long) value);
        } else if (wireType == 1) {
            writer.o(fieldNumber, (Long) value);
        } else if (wireType == 2) {
            writer.Q(fieldNumber, (sj1) value);
        } else if (wireType == 3) {
            // In the other writer mode entries go out last to first, as writeEntries shows, so the
            // two boundary calls swap to keep the group around its entries.
            if (writer.N() == co1.c.l) {
                writer.K(fieldNumber);
                ((UnknownFieldSet) value).writeEntries(writer);
                writer.O(fieldNumber);
            } else {
                writer.O(fieldNumber);
                ((UnknownFieldSet) value).writeEntries(writer);
                writer.K(fieldNumber);
            }
        } else if (wireType == 5) {
            writer.B(fieldNumber, (Integer) value);
        } else {
            throw new RuntimeException(zo1.c());
        }
    }

    public static UnknownFieldSet getEmpty() {
        return DEFAULT_INSTANCE;
    }

    public static UnknownFieldSet create() {
        // A new mutable set with room for 8 entries, unlike the shared immutable one from
        // getEmpty.
        return new UnknownFieldSet();
    }

    public final void printTo(StringBuilder builder, int indent) {
        for (int i = 0; i < this.count; i++) {
            // Each value is labelled with its field number only; the wire-type bits are dropped.
            os1.b(builder, indent, String.valueOf(this.tags[i] >>> 3), this.values[i]);
        }
    }

    public final void writeMessageSetEntries(m02 writer) {
        // In mode co1.c.m entries go out last to first, otherwise in stored order; each tag is
        // sent without its wire type.
        if (writer.N() == co1.c.m) {
            for (int i = this.count - 1; i >= 0; i--) {
                writer.q(this.tags[i] >>> 3, this.values[i]);
            }
            return;
        }
        for (int i = 0; i < this.count; i++) {
            writer.q(this.tags[i] >>> 3, this.values[i]);
        }
    }

    public final int computeSize() {
        int size;
        int cached = this.memoizedSize;
        // Once computed, the total is returned unchanged even if entries are added later.
        if (cached != -1) {
            return cached;
        }
        int total = 0;
        for (int i = 0; i < this.count; i++) {
            int tag = this.tags[i];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType == 0) {
                size = al1.X(fieldNumber, ((Long) this.values[i]).longValue());
            } else if (wireType == 1) {
                size = al1.e0(fieldNumber, ((Long) this.values[i]).longValue());
            } else if (wireType == 2) {
                size = al1.K(fieldNumber, (sj1) this.values[i]);
            } else if (wireType == 3) {
                // A group counts its field tag twice, once per boundary marker, plus the nested
                // set's own size.
                size = (al1.v0(fieldNumber) << 1) + ((UnknownFieldSet) this.values[i]).computeSize();
            } else if (wireType == 5) {
                size = al1.n0(fieldNumber, ((Integer) this.values[i]).intValue());
            } else {
                throw new IllegalStateException(zo1.c());
            }
            total += size;
        }
        this.memoizedSize = total;
        return total;
    }

    public final void addEntry(int tag, Object value) {
        if (this.mutable) {
            int size = this.count;
            int[] currentTags = this.tags;
            if (size == currentTags.length) {
                // A full array of fewer than 4 slots gains 8, otherwise half again: 8 full slots
                // grow to 12 and 2 to 10. Both arrays grow together so indices stay paired.
                int newLength = size + (size < 4 ? 8 : size >> 1);
                this.tags = Arrays.copyOf(currentTags, newLength);
                this.values = Arrays.copyOf(this.values, newLength);
            }
            int[] grownTags = this.tags;
            int index = this.count;
            grownTags[index] = tag;
            this.values[index] = value;
            this.count = index + 1;
            return;
        }
        // A frozen set calls d62.a() and stores nothing.
        d62.a();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet other = (UnknownFieldSet) obj;
        // Only the first count entries are compared, so spare capacity is ignored; tags and their
        // order must match exactly, and values use their own equals.
        int size = this.count;
        if (size != other.count) {
            return false;
        }
        int[] ownTags = this.tags;
        int[] otherTags = other.tags;
        for (int i = 0; i < size; i++) {
            if (ownTags[i] != otherTags[i]) {
                return false;
            }
        }
        Object[] ownValues = this.values;
        Object[] otherValues = other.values;
        int valueCount = this.count;
        for (int i = 0; i < valueCount; i++) {
            if (!ownValues[i].equals(otherValues[i])) {
                return false;
            }
        }
        return true;
    }

    public final void writeEntries(m02 writer) {
        if (this.count != 0) {
            // An empty set writes nothing; in mode co1.c.l entries go out in stored order,
            // otherwise last to first.
            if (writer.N() == co1.c.l) {
                for (int i = 0; i < this.count; i++) {
                    writeEntry(this.tags[i], this.values[i], writer);
                }
            } else {
                for (int i = this.count - 1; i >= 0; i--) {
                    writeEntry(this.tags[i], this.values[i], writer);
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // Mixes the count, then tags, then values over the used entries only, matching equals. For
        // an empty set: (527 × 31 + 17) × 31 + 17 = 506991.
        int base = this.count + 527;
        int[] ownTags = this.tags;
        int tagsHash = 17;
        for (int i = 0; i < this.count; i++) {
            tagsHash = (tagsHash * 31) + ownTags[i];
        }
        int combined = (base * 31 + tagsHash) * 31;
        Object[] ownValues = this.values;
        int valuesHash = 17;
        for (int i = 0; i < this.count; i++) {
            valuesHash = (valuesHash * 31) + ownValues[i].hashCode();
        }
        return combined + valuesHash;
    }

    public final int computeMessageSetSize() {
        int cached = this.memoizedSize;
        if (cached != -1) {
            return cached;
        }
        int total = 0;
        for (int i = 0; i < this.count; i++) {
            // Every value is taken as a sj1 and sized by its field number.
            total += al1.U(this.tags[i] >>> 3, (sj1) this.values[i]);
        }
        this.memoizedSize = total;
        return total;
    }

    public final void freeze() {
        // Later addEntry calls store nothing.
        this.mutable = false;
    }

    public UnknownFieldSet() {
        this(0, new int[8], new Object[8], true);
    }
}
