package unnamed;

/**
 * One choice in a list, spinner or the drawer: a numeric value, the text shown, an optional detail
 * line, key (a country or genre code) and icon, and an object tag carried with the choice.
 */
public class FilterOption {
    private final int value;
    private final String text;
    private String detail;
    private String key;
    /**
     * Stays 0 when built by a constructor without an icon.
     */
    private int iconRes;
    private Object tag;

    public FilterOption(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public FilterOption(int value, String text, int iconRes) {
        this(value, text);
        this.iconRes = iconRes;
    }

    public FilterOption(int value, String text, String key) {
        this(value, text);
        this.key = key;
    }

    public FilterOption(int value, String text, String key, int iconRes) {
        this(value, text, key);
        this.iconRes = iconRes;
    }

    /**
     * Same number as getValue.
     */
    public int getId() {
        return value;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public String getDetail() {
        return detail;
    }

    public String getKey() {
        return key;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Returns this so the tag can be set in the same expression as the constructor.
     */
    public FilterOption setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public String toString() {
        // Adapters that show toString, such as ArrayAdapter, display the text.
        return text;
    }
}
