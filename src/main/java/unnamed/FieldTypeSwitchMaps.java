/*
 * Holds two lookup tables that turn a pl2 or vl2 constant's ordinal into a fixed case number, so a
 * switch can branch on an int that stays the same even if the constants are reordered. Each table
 * is sized to its enum's current value count and filled once by the static initializer. Any slot
 * that is never assigned stays 0, which matches no case.
 */
package unnamed;

public abstract class FieldTypeSwitchMaps {
    /**
     * For example, pl2.DOUBLE's slot holds 1 and pl2.ENUM's holds 18. Lookups index by ordinal(),
     * so the array length must equal pl2.values().length.
     */
    public static final int[] $SwitchMap$unnamed$pl2 = new int[pl2.values().length];
    public static final int[] $SwitchMap$unnamed$vl2;

    static {
        // Each assignment sits in its own try, so a constant missing at run time, which throws
        // NoSuchFieldError, leaves just that slot at 0 while the others still get filled.
        try {
            $SwitchMap$unnamed$pl2[pl2.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$pl2[pl2.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Filled after the pl2 table in the same static block; vl2 constants get case numbers 1 to
        // 9, from INT to MESSAGE.
        $SwitchMap$unnamed$vl2 = new int[vl2.values().length];
        try {
            $SwitchMap$unnamed$vl2[vl2.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$vl2[vl2.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$vl2[vl2.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$vl2[vl2.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$vl2[vl2.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$vl2[vl2.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$vl2[vl2.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$vl2[vl2.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$vl2[vl2.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
