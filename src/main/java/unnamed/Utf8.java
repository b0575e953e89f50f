package unnamed;

/**
 * Static helpers for measuring, encoding and validating UTF-8.
 */
public abstract class Utf8 {

	/** The encoder and validator selected for this runtime. */
	public static final Utf8Processor IMPL;

	static {
		IMPL = UnsafeAccess.hasUnsafeArrayOperations() && UnsafeAccess.hasUnsafeByteBufferOperations() &&
				!AndroidCheck.isOnAndroidDevice() ?	new UnsafeUtf8Processor() : new SafeUtf8Processor();
	}

	/**
	 * Encodes {@code sequence} into {@code bytes} using the selected processor.
	 */
	public static int encode(CharSequence sequence, byte[] bytes, int offset, int length) {
		return IMPL.encode(sequence, bytes, offset, length);
	}

	/**
	 * Returns the number of bytes needed to encode {@code sequence} as UTF-8.
	 */
	public static int encodedLength(CharSequence sequence) {
		int length = sequence.length();
		int index;
		// Skip the leading ASCII characters
		for (index = 0; index < length && sequence.charAt(index) < '\u0080'; index++) {}
		int utf8Length = length;
		while (index < length) {
			char c = sequence.charAt(index);
			if (c < '\u0800') {
				utf8Length += 127 - c >>> 31;
				index++;
				continue;
			}
			int end = sequence.length();
			int extra = 0;
			for (; index < end; index++) {
				char ch = sequence.charAt(index);
				if (ch < '\u0800') {
					extra += 127 - ch >>> 31;
				} else {
					extra += 2;
					if ('\ud800' <= ch && ch <= '\udfff') {
						if (Character.codePointAt(sequence, index) < 65536) {
							throw new UnpairedSurrogateException(index, end);
						}
						index++;
					}
				}
			}
			utf8Length += extra;
			break;
		}
		if (utf8Length >= length) {
			return utf8Length;
		}
		// The length does not fit in an int
		Utf8Errors.lengthOverflow(utf8Length + 4294967296L);
		return 0;
	}

	/**
	 * Returns the lead byte as a partial state, or -1 if it cannot start an incomplete sequence.
	 */
	public static int checkLeadByte(int byteValue) {
		return byteValue > -12 ? -1 : byteValue;
	}

	public static int leadByteState(int byteValue) {
		return checkLeadByte(byteValue);
	}

	/**
	 * Combines two bytes into a partial state, or returns -1 if they are malformed.
	 */
	public static int twoByteState(int byte1, int byte2) {
		return (byte1 <= -12 && byte2 <= -65) ? (byte1 ^ (byte2 << 8)) : -1;
	}

	public static int twoByteStateOf(int byte1, int byte2) {
		return twoByteState(byte1, byte2);
	}

	/**
	 * Combines three bytes into a partial state, or returns -1 if they are malformed.
	 */
	public static int threeByteState(int byte1, int byte2, int byte3) {
		return (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) ? (byte1
		                                                         ^ (byte2 << 8) ^ (byte3 << 16)) : -1;
	}

	public static int threeByteStateOf(int byte1, int byte2, int byte3) {
		return threeByteState(byte1, byte2, byte3);
	}

	/**
	 * Determines if the given {@code byte} array is a valid UTF-8 string.
	 *
	 * @param bytes the input buffer
	 */
	public static boolean isValidUtf8(byte[] bytes) {
		return IMPL.isValid(bytes, 0, bytes.length);
	}

	/**
	 * Indicates whether or not the given byte array slice is a well-formed,
	 * valid UTF-8 sequence.
	 *
	 * @param bytes  the input bytes
	 * @param index  the start index into the given byte array
	 * @param limit  the end index into the given byte array
	 * @return {@code true} if the given range of {@code bytes} is a well-formed
	 * UTF-8 byte sequence; {@code false} if not.
	 */
	public static boolean isValidUtf8Range(byte[] bytes, int index, int limit) {
		return IMPL.isValid(bytes, index, limit);
	}

	/**
	 * Builds the partial state from the lead byte at {@code index - 1} and the
	 * bytes that follow it up to {@code decodeLimit}.
	 */
	public static int partialStateAt(byte[] bytes, int index, int decodeLimit) {
		byte head = bytes[index - 1];
		switch (decodeLimit - index) {
			case 0:
				return checkLeadByte(head);

				case 1:
					return twoByteState(head, bytes[index]);
				case 2:
					return threeByteState(head, bytes[index], bytes[index + 1]);
				default:
					throw new AssertionError();
		}
	}

	public static int partialState(byte[] bytes, int index, int decodeLimit) {
		return partialStateAt(bytes, index, decodeLimit);
	}
}
