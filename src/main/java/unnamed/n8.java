package unnamed;

/**
 * HashUtil.hash under the name SessionRequest calls.
 */
public final class n8 {
    private n8() {
    }

    public static String a(String text) {
        return HashUtil.hash(text);
    }
}
