package unnamed;

/**
 * Checks byte arrays for well-formed UTF-8 and encodes char sequences into UTF-8.
 */
public final class Utf8Processor extends ByteTranscoder {

  /**
   * Returns the decode state or result for a sequence cut short after {@code padding} trailing
   * bytes.
   */
  public static int decodeIncomplete(byte[] bytes, int state, long offset, int padding) {
    // padding is the number of bytes left after the lead byte. A four-byte form with three bytes
    // left is complete, so only 0 to 2 occur.
    switch (padding) {
      case 0:
        return Utf8States.checkLeadByteCompat(state);
      case 1:
        return Utf8States.twoByteStateCompat(state, ByteArrayAccess.getByte(bytes, offset));
      case 2:
        return Utf8States.threeByteState(state, ByteArrayAccess.getByte(bytes, offset), ByteArrayAccess.getByte(bytes, offset + 1));
      default:
        throw new AssertionError();
    }
  }

  @Override
  public final int transform(int state, byte[] bytes, int index, int limit) {
    // ORing the three values goes negative if any one is negative. One test thus covers index >=
    // 0, limit >= 0 and limit <= bytes.length.
    if ((index | limit | bytes.length - limit) < 0) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("Array length=%d, index=%d, limit=%d", bytes.length, index, limit));
    }
    long offset = index;

    // A nonzero state carries a sequence cut off at the end of the previous call; 0 means a clean
    // character boundary.
    if (state != 0) {
      if (offset >= limit) {
        // Nothing left to read, so the incomplete state is returned unchanged.
        return state;
      }
      // The low byte of the state is always the lead byte.
      byte byte1 = (byte) state;
      if (byte1 < (byte) 0xE0) {
        // two-byte form
        // Simultaneously checks for illegal trailing-byte in leading position and overlong 2-byte
        // form.
        if (byte1 < (byte) 0xC2) {
          return -1;
        }
        // check the trailing byte
        if (ByteArrayAccess.getByte(bytes, offset++) > (byte) 0xBF) {
          return -1;
        }
      } else if (byte1 < (byte) 0xF0) {
        // three-byte form
        // Get byte2 from saved state or array
        byte byte2 = (byte) ~(state >> 8);
        // A state holding only the sign-extended lead has all ones in bits 8 to 15. The complement
        // is then 0, so byte2 must still be read.
        if (byte2 == 0) {
          byte2 = ByteArrayAccess.getByte(bytes, offset++);
          // If the array ends after byte2, lead and byte2 go back into the state for the next
          // call.
          if (offset >= limit) {
            return Utf8States.twoByteStateCompat(byte1, byte2);
          }
        }
        // overlong? 5 most significant bits must not all be zero
        // illegal? surrogate characters are [U+D800, U+DFFF], which in UTF-8 is: ED A0 80 - ED BF
        // BF
        if (byte2 > (byte) 0xBF
            || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
            || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
            || ByteArrayAccess.getByte(bytes, offset++) > (byte) 0xBF) {
          return -1;
        }
      } else {
        // four-byte form
        // Check second byte & third byte.
        byte byte2 = (byte) ~(state >> 8);
        byte byte3;
        if (byte2 == 0) {
          byte2 = ByteArrayAccess.getByte(bytes, offset++);
          if (offset >= limit) {
            return Utf8States.twoByteStateCompat(byte1, byte2);
          }
          byte3 = 0;
        } else {
          byte3 = (byte) (state >> 16);
        }
        if (byte3 == 0) {
          byte3 = ByteArrayAccess.getByte(bytes, offset++);
          if (offset >= limit) {
            return Utf8States.threeByteState(byte1, byte2, byte3);
          }
        }
        // If we're here, it means we should have byte1, byte2 and byte3.
        if (byte2 > (byte) 0xBF
            // Checks that the lead byte gives a plane in 1..16 and that the form is not overlong.
            || (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
            // byte3 trailing-byte test
            || byte3 > (byte) 0xBF
            // byte4 trailing-byte test
            || ByteArrayAccess.getByte(bytes, offset++) > (byte) 0xBF) {
          return -1;
        }
      }
    }

    // From here limit counts unread bytes rather than marking an end index. Example: limit 20 and
    // offset 7 leave 13.
    limit = (int) (limit - offset);

    // Skip a run of ASCII bytes when at least 16 bytes remain.
    if (limit >= 16) {
      // Below 16 bytes the main loop handles ASCII one byte at a time anyway.
      int ascii = 0;
      while (ascii < limit && ByteArrayAccess.getByte(bytes, offset + ascii) >= (byte) 0) {
        ascii++;
      }
      offset += ascii;
      limit -= ascii;
    }

    byte lead = (byte) 0;
    while (true) {
      while (true) {
        if (limit <= 0) {
          return 0;
        }
        // Bytes are signed, so ASCII is >= 0 and every lead or continuation byte is negative.
        lead = ByteArrayAccess.getByte(bytes, offset++);
        limit--;
        if (lead < 0) {
          break;
        }
      }
      if (lead < (byte) 0xE0) {
        // two-byte form
        // we already read first byte of two-byte
        if (limit == 0) {
          // A lone lead byte at the end becomes the returned state so the next call can finish it.
          return lead;
        }
        // lead < 0xE0 guarantees two-byte.
        limit--;
        // As signed bytes, continuation bytes 80 to BF and the overlong leads C0 and C1 all
        // compare below C2.
        if (lead < (byte) 0xC2) {
          return -1;
        }
        // check the trailing byte
        if (ByteArrayAccess.getByte(bytes, offset++) > (byte) 0xBF) {
          return -1;
        }
      } else if (lead < (byte) 0xF0) {
        // three-byte form
        if (limit < 2) {
          // limit is 0 or 1 here: the bytes after the lead that go into the state.
          return decodeIncomplete(bytes, lead, offset, limit);
        }
        limit -= 2;
        // read first 2 bytes of three-byte
        byte byte2 = ByteArrayAccess.getByte(bytes, offset++);
        // overlong? 5 most significant bits must not all be zero
        // illegal? surrogate characters are [U+D800, U+DFFF], which in UTF-8 is: ED A0 80 - ED BF BF
        if (byte2 > (byte) 0xBF
            || (lead == (byte) 0xE0 && byte2 < (byte) 0xA0)
            || (lead == (byte) 0xED && byte2 >= (byte) 0xA0)
            || ByteArrayAccess.getByte(bytes, offset++) > (byte) 0xBF) {
          return -1;
        }
      } else {
        // four-byte form
        if (limit < 3) {
          return decodeIncomplete(bytes, lead, offset, limit);
        }
        limit -= 3;
        // the lead and the next 3 bytes are available now
        byte byte2 = ByteArrayAccess.getByte(bytes, offset++);
        // Checks the trailing bytes and that the lead byte gives a plane in 1..16 without an
        // overlong form.
        if (byte2 > (byte) 0xBF
            || (((lead << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
            || ByteArrayAccess.getByte(bytes, offset++) > (byte) 0xBF
            || ByteArrayAccess.getByte(bytes, offset++) > (byte) 0xBF) {
          return -1;
        }
      }
    }
  }

  @Override
  public final int transformChars(CharSequence sequence, byte[] bytes, int index, int limit) {
    // offset is absolute, so the return value is index plus bytes written. Example: index 4 and
    // "abc" return 7.
    long offset = index;
    long utf8Limit = offset + limit;

    int utf16Length = sequence.length();

    // Fails when the chars cannot fit even at one byte each, or when the region runs past the
    // array.
    if (utf16Length > limit || bytes.length - limit < index) {
      IndexWriteFailure.report(sequence.charAt(utf16Length - 1), index + limit);
      return 0;
    }

    // UTF-8 byte + char counts are the same when < 0x80.
    int i = 0;
    // ASCII fast path without per-byte room checks, which holds because utf16Length <= limit was
    // checked above.
    while (i < utf16Length) {
      char c = sequence.charAt(i);

      if (c >= 0x80) {
        break;
      }
      // Safe so long as (bytes.length - index - limit) >= 0
      ByteArrayAccess.putByte(bytes, offset++, (byte) c);
      i++;
    }

    if (i == utf16Length) {
      return (int) offset;
    }

    for (; i < utf16Length; i++) {
      char c = sequence.charAt(i);
      // Each branch checks room for its whole byte run first, so no character is written in part.
      if (c < 0x80 && offset < utf8Limit) {
        // Safe so long as (bytes.length - index - limit) >= 0
        ByteArrayAccess.putByte(bytes, offset++, (byte) c);
      } else if (c < 0x800 && offset <= utf8Limit - 2) { // 11 bits, two UTF-8 bytes
        // 0xF << 6 is 0x3C0, and the byte cast keeps C0 plus the top 5 bits. Example: c = 0xE9
        // gives C3 A9.
        ByteArrayAccess.putByte(bytes, offset++, (byte) ((0xF << 6) | (c >>> 6)));
        // Safe so long as (bytes.length - index - limit) >= 2
        ByteArrayAccess.putByte(bytes, offset++, (byte) (0x80 | (0x3F & c)));
      } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
          && offset <= utf8Limit - 3) { // Maximum single-char code point is 0xFFFF, 3 UTF-8 bytes
        // 0xF << 5 is 0x1E0, and the cast keeps E0 plus the top 4 bits of c.
        ByteArrayAccess.putByte(bytes, offset++, (byte) ((0xF << 5) | (c >>> 12)));
        // Safe so long as (bytes.length - index - limit) >= 2
        ByteArrayAccess.putByte(bytes, offset++, (byte) (0x80 | (0x3F & (c >>> 6))));
        // Safe so long as (bytes.length - index - limit) >= 3
        ByteArrayAccess.putByte(bytes, offset++, (byte) (0x80 | (0x3F & c)));
      } else if (offset <= utf8Limit - 4) { // Minimum code point represented by a surrogate pair
        // is 0x10000, 17 bits, four UTF-8 bytes
        if (i + 1 == utf16Length) {
          // A surrogate as the last char has no partner to pair with.
          throw new Utf8EncodeException(i - 1, utf16Length);
        }
        final char low;
        if (Character.isSurrogatePair(c, low = sequence.charAt(++i))) {
          int codePoint = Character.toCodePoint(c, low);
          // 0xF << 4 is 0xF0; codePoint >>> 18 is at most 4 for code points up to 0x10FFFF.
          ByteArrayAccess.putByte(bytes, offset++, (byte) ((0xF << 4) | (codePoint >>> 18)));
          ByteArrayAccess.putByte(bytes, offset++, (byte) (0x80 | (0x3F & (codePoint >>> 12))));
          ByteArrayAccess.putByte(bytes, offset++, (byte) (0x80 | (0x3F & (codePoint >>> 6))));
          ByteArrayAccess.putByte(bytes, offset++, (byte) (0x80 | (0x3F & codePoint)));
        } else {
          // Steps back from the low char read above, so the exception names the unpaired char.
          i--;
          throw new Utf8EncodeException(i, utf16Length);
        }
      } else {
        // When space runs out, an unpaired surrogate is still reported as such ahead of the space
        // failure.
        if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE)
            && (i + 1 == sequence.length()
                || !Character.isSurrogatePair(c, sequence.charAt(i + 1)))) {
          // We are surrogates and we're not a surrogate pair.
          throw new Utf8EncodeException(i, utf16Length);
        }
        // Not enough space in the byte array.
        OffsetWriteFailure.report(c, offset);
        return 0;
      }
    }
    return (int) offset;
  }
}
