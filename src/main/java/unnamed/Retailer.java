/*
 * Enumerates retailers with numeric codes 0 to 31, where 3 and 5 are skipped. fromCode maps a code
 * to its constant, and getLabel maps a constant to its display label. Both lookups fall back on
 * unknown input: fromCode returns ALL and getLabel returns an empty string. getIndex turns a
 * sparse code into a dense position in the label table, which follows declaration order.
 */
package unnamed;

public enum Retailer {
    ALL(0),
    AMAZON(1),
    BESTBUY(2),
    CDON(4),
    ITUNES(6),
    ITUNESHD(7),
    WALMART(8),
    ITUNES4K(9),
    ITUNES_RENTAL(10),
    ITUNESHD_RENTAL(11),
    STEAM(12),
    VUDU(13),
    VUDUHD(14),
    VUDU4K(15),
    FANDANGO(16),
    FANDANGOHD(17),
    FANDANGO_RENTAL(18),
    FANDANGOHD_RENTAL(19),
    GOOGLE(20),
    GOOGLEHD(21),
    GOOGLE4K(22),
    GOOGLE_RENTAL(23),
    GOOGLEHD_RENTAL(24),
    GOOGLE4K_RENTAL(25),
    MICROSOFT(26),
    MICROSOFTHD(27),
    MICROSOFT4K(28),
    MICROSOFT_RENTAL(29),
    MICROSOFTHD_RENTAL(30),
    MICROSOFT4K_RENTAL(31);


    /**
     * Label and fromCode lookups key off this code, not the ordinal; the two diverge from CDON
     * onward (ordinal 3, code 4).
     */
    public int code;

    Retailer(int code) {
        this.code = code;
    }

    /**
     * Builds a new array in declaration order on each call, so callers can modify it without
     * affecting later calls.
     */
    public static Retailer[] getAll() {
        return new Retailer[] {
                ALL,
                AMAZON,
                BESTBUY,
                CDON,
                ITUNES,
                ITUNESHD,
                WALMART,
                ITUNES4K,
                ITUNES_RENTAL,
                ITUNESHD_RENTAL,
                STEAM,
                VUDU,
                VUDUHD,
                VUDU4K,
                FANDANGO,
                FANDANGOHD,
                FANDANGO_RENTAL,
                FANDANGOHD_RENTAL,
                GOOGLE,
                GOOGLEHD,
                GOOGLE4K,
                GOOGLE_RENTAL,
                GOOGLEHD_RENTAL,
                GOOGLE4K_RENTAL,
                MICROSOFT,
                MICROSOFTHD,
                MICROSOFT4K,
                MICROSOFT_RENTAL,
                MICROSOFTHD_RENTAL,
                MICROSOFT4K_RENTAL
        };
    }

    // GETTERS AND SETTERS
    public int getCode() {
        return this.code;
    }

    // INSTANCE METHODS
    public String getLabel() {
        // Labels sit in the same dense order that getIndex returns, so label i belongs to the i-th
        // declared constant; GOOGLE is labelled "Google SD".
        String[] labels = new String[] {
            "All",
            "Amazon",
            "Best Buy",
            "CDON",
            "iTunes",
            "iTunes HD",
            "Walmart",
            "iTunes 4K",
            "iTunes Rental",
            "iTunes HD Rental",
            "Steam",
            "Vudu",
            "Vudu HD",
            "Vudu 4K",
            "Fandango",
            "Fandango HD",
            "Fandango Rental",
            "Fandango HD Rental",
            "Google SD",
            "Google HD",
            "Google 4K",
            "Google Rental",
            "Google HD Rental",
            "Google 4K Rental",
            "Microsoft",
            "Microsoft HD",
            "Microsoft 4K",
            "Microsoft Rental",
            "Microsoft HD Rental",
            "Microsoft 4K Rental"
        };
        // e.g. ITUNES has code 6, getIndex turns that into 4, and labels[4] is "iTunes".
        int index = getIndex(this.code);
        String result;
        // The range check turns a -1 from getIndex into an empty label instead of an
        // ArrayIndexOutOfBoundsException.
        if (index >= 0 && index < labels.length) {
            result = labels[index];
        } else {
            result = "";
        }
        return result;
    }

    // UTILITY METHODS

    public static Retailer fromCode(int code) {
        // The table is indexed directly by code, with null slots at 3 and 5 so the positions line
        // up; e.g. code 6 lands on ITUNES at index 6, and code 31 on MICROSOFT4K_RENTAL.
        Retailer[] pairs = new Retailer[] {
            ALL,
            AMAZON,
            BESTBUY,
            null,
            CDON,
            null,
            ITUNES,
            ITUNESHD,
            WALMART,
            ITUNES4K,
            ITUNES_RENTAL,
            ITUNESHD_RENTAL,
            STEAM,
            VUDU,
            VUDUHD,
            VUDU4K,
            FANDANGO,
            FANDANGOHD,
            FANDANGO_RENTAL,
            FANDANGOHD_RENTAL,
            GOOGLE,
            GOOGLEHD,
            GOOGLE4K,
            GOOGLE_RENTAL,
            GOOGLEHD_RENTAL,
            GOOGLE4K_RENTAL,
            MICROSOFT,
            MICROSOFTHD,
            MICROSOFT4K,
            MICROSOFT_RENTAL,
            MICROSOFTHD_RENTAL,
            MICROSOFT4K_RENTAL
        };

        Retailer result;
        // Negative codes, and codes of 32 and above, fall back to ALL instead of throwing.
        if (code >= 0 && code < pairs.length)
            result = pairs[code];
        else
            result = Retailer.ALL;

        if (result == null) {
            // codes 3 and 5 are unassigned
            result = Retailer.ALL;
        }

        return result;
    }

    // position of a code in the label list
    private static int getIndex(int code) {
        int index;
        // Codes 0 to 2 map to themselves, code 4 maps to 3, and codes 6 to 31 map to the code
        // minus 2; e.g. 31 gives 29, the last label.
        switch (code) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 1;
                break;
            case 2:
                index = 2;
                break;
            case 4:
                index = 3;
                break;
            case 6:
                index = 4;
                break;
            case 7:
                index = 5;
                break;
            case 8:
                index = 6;
                break;
            case 9:
                index = 7;
                break;
            case 10:
                index = 8;
                break;
            case 11:
                index = 9;
                break;
            case 12:
                index = 10;
                break;
            case 13:
                index = 11;
                break;
            case 14:
                index = 12;
                break;
            case 15:
                index = 13;
                break;
            case 16:
                index = 14;
                break;
            case 17:
                index = 15;
                break;
            case 18:
                index = 16;
                break;
            case 19:
                index = 17;
                break;
            case 20:
                index = 18;
                break;
            case 21:
                index = 19;
                break;
            case 22:
                index = 20;
                break;
            case 23:
                index = 21;
                break;
            case 24:
                index = 22;
                break;
            case 25:
                index = 23;
                break;
            case 26:
                index = 24;
                break;
            case 27:
                index = 25;
                break;
            case 28:
                index = 26;
                break;
            case 29:
                index = 27;
                break;
            case 30:
                index = 28;
                break;
            case 31:
                index = 29;
                break;
            default:
                index = -1; // unrecognized key
        }
        return index;
    }
}
