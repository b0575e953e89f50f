package unnamed;

/**
 * Escapes bytes as text using C-style escape sequences.
 */
public abstract class TextEscaper {
    public static String escape(BaseItem bytes) {
        ByteSequence wrapper = new ByteStringWrapper(bytes);
        StringBuilder builder = new StringBuilder(wrapper.size());

        for (int i = 0, length = wrapper.size(); i < length; ++i) {
            byte value = wrapper.byteAt(i);
            switch (value) {
                case '\0':
                case '\1':
                case '\2':
                case '\3':
                case '\4':
                case '\5':
                case '\6':
                    builder.append('\\');
                    builder.append((char) (((value >>> 6) & 3) + '0'));
                    builder.append((char) (((value >>> 3) & 7) + '0'));
                    builder.append((char) ((value & 7) + '0'));
                    break;
                case '\7':
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\u000b':
                    builder.append("\\v");
                    break;
                case '\u000c':
                    builder.append("\\f");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                default:
                    if (value >= ' ' && value <= '~') {
                        builder.append((char) value);
                    } else {
                        builder.append('\\');
                        builder.append((char) (((value >>> 6) & 3) + '0'));
                        builder.append((char) (((value >>> 3) & 7) + '0'));
                        builder.append((char) ((value & 7) + '0'));
                    }
                    break;
            }
        }
        return builder.toString();
    }
}
