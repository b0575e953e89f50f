package unnamed;

public abstract class ByteEscaper {
    /**
     * Escape a byte string for representation in source code or text, using
     * C-style escapes and three-digit octal escapes for other non-printable bytes.
     *
     * The output consists only of characters in the 7-bit ASCII range.
     *
     */
    public static String escape(ByteBlock input) {
        // Bytes are read through a ReverseByteOperation from its last index down, so output order
        // follows the raw block order.
        ByteOperation byteOperation = new ReverseByteOperation(input);
        // Capacity is only a starting size; escapes grow the builder past it.
        StringBuilder sb = new StringBuilder(byteOperation.size());
        for (int i = 0; i < byteOperation.size(); ++i) {
            final byte c = byteOperation.byteAt(byteOperation.size() - 1 - i);
            switch (c) {
                case '\r':
                    sb.append("\\r");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case 11:
                    sb.append("\\v");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case 7:
                    sb.append("\\a");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\"':
                    sb.append("\\\"");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                default:
                    // Printable ASCII 0x20..0x7E is copied as is; byte is signed, so bytes 0x80
                    // and up are negative and fall to the octal branch.
                    if (c >= (byte) 0x20 && c <= (byte) 0x7E) {
                        sb.append((char) c);
                    } else {
                        sb.append('\\');
                        // Three octal digits cover a byte; for example 0x1B gives \033. The top
                        // digit is masked to two bits because of sign extension.
                        sb.append((char) ('0' + ((c >>> 6) & 0x3)));
                        sb.append((char) ('0' + ((c >>> 3) & 0x7)));
                        sb.append((char) ('0' + ((c >>> 0) & 0x7)));
                    }
                    break;
            }
        }
        return sb.toString();
    }
}
