package unnamed;

/**
 * HashUtil.hash under the name SessionRequest calls.
 */
public final class c00 {
    private c00() {
    }

    public static String a(String text) {
        return HashUtil.hash(text);
    }
}
