/*
 * Dex metric kinds, each holding a long code from 0 to 4 that matches declaration order;
 * orderedValues builds a new array of all five on each call.
 */
package unnamed;

public enum DexMetric {
    DEX_FILES(0),
    EXTRA_DESCRIPTORS(1),
    CLASSES(2),
    METHODS(3),
    AGGREGATION_COUNT(4);
    
    public final long value;

    DexMetric(long value) {
        this.value = value;
    }

    public static DexMetric[] orderedValues() {
        return new DexMetric[]{DEX_FILES, EXTRA_DESCRIPTORS, CLASSES, METHODS, AGGREGATION_COUNT};
    }

    public long getValue() {
        return this.value;
    }
}
