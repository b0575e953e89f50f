/*
 * Validates and encodes UTF-8. transform checks a byte range and can resume from a state packed
 * from an unfinished sequence at the end of an earlier range; it returns a new state when this
 * range also ends mid-sequence, with Utf8States building those states. transformChars writes
 * characters into a byte array as UTF-8 and returns the index just past the last byte. Bytes are
 * compared as signed values: -65 is the largest continuation byte, and -32 and -16 mark the start
 * of the three-byte and four-byte lead ranges.
 */
package unnamed;

public final class Utf8Coder extends ByteTranscoder {
    // Checks UTF-8 bytes, continuing from a partial state; returns 0 when complete, -1 when malformed,
    // or the state of an unfinished sequence
    @Override
    public final int transform(int state, byte[] seq, int start, int limit) {
        // A nonzero state means the previous range stopped inside a sequence; its lead byte sits
        // in the low eight bits.
        if (state != 0) {
            if (start >= limit) {
                return state;
            }
            byte lead = (byte) state;
            // Two-byte lead: a lead below -62 cannot start a valid two-byte sequence, and the one
            // missing byte must be a continuation byte.
            if (lead < -32) {
                if (lead < -62 || seq[start] > -65) {
                    return -1;
                }
                start++;
            } else if (lead < -16) {
                // Three-byte lead: the second byte is kept complemented in bits 8 to 15. The code
                // treats a zero result as not yet seen and reads that byte from this range
                // instead.
                byte second = (byte) (~(state >> 8));
                if (second == 0) {
                    int next = start + 1;
                    second = seq[start];
                    if (next >= limit) {
                        // The range ended after the second byte, so a state holding the lead and
                        // second bytes is returned.
                        return Utf8States.twoByteStateCompat(lead, second);
                    }
                    start = next;
                }
                // Rejects a second byte that is not a continuation byte, an overlong form after
                // lead -32, and the surrogate range after lead -19 where the second byte is -96 or
                // higher.
                if (second > -65 || ((lead == -32 && second < -96) || (lead == -19 && second >= -96))) {
                    return -1;
                }
                if (seq[start] > -65) {
                    return -1;
                }
                start++;
            } else {
                // Four-byte lead: the second and third bytes come either from the state or from
                // this range, whichever holds them.
                byte second = (byte) (~(state >> 8));
                byte pendingThird;
                byte third;
                if (second == 0) {
                    int next = start + 1;
                    second = seq[start];
                    if (next >= limit) {
                        return Utf8States.twoByteStateCompat(lead, second);
                    }
                    pendingThird = 0;
                    start = next;
                } else {
                    pendingThird = (byte) (state >> 16);
                }
                if (pendingThird == 0) {
                    int next = start + 1;
                    third = seq[start];
                    if (next >= limit) {
                        return Utf8States.threeByteState(lead, second, third);
                    }
                    start = next;
                } else {
                    byte stored = pendingThird;
                    third = (byte) stored;
                }
                // The shifted sum accepts only lead and second-byte pairs that give a code point
                // in the four-byte range. For lead -16 and second -128 the sum is -16, which
                // shifts to -1 and is rejected as overlong.
                if (second > -65 || ((((lead << 28) + (second + 112)) >> 30) != 0 || third > -65)) {
                    return -1;
                }
                if (seq[start] > -65) {
                    return -1;
                }
                start++;
            }
        }
        // Once any pending sequence is done, a quick scan skips plain ASCII bytes.
        while (start < limit && seq[start] >= 0) {
            start++;
        }
        if (start >= limit) {
            return 0;
        }
        int pos = start;
        while (pos < limit) {
            int next = pos + 1;
            byte lead = seq[pos];
            if (lead < 0) {
                if (lead < -32) {
                    if (next >= limit) {
                        // A two-byte lead at the very end is itself returned as the state.
                        return lead;
                    }
                    if (lead < -62) {
                        return -1;
                    }
                    pos += 2;
                    if (seq[next] > -65) {
                        return -1;
                    }
                } else if (lead < -16) {
                    // Fewer than two bytes follow a three-byte lead, so Utf8States packs what is
                    // present into a state; the four-byte case below does the same with fewer than
                    // three.
                    if (next >= limit - 1) {
                        return Utf8States.partialStateAtCompat(seq, next, limit);
                    }
                    int thirdIndex = pos + 2;
                    byte second = seq[next];
                    if (second > -65 || ((lead == -32 && second < -96) || (lead == -19 && second >= -96))) {
                        return -1;
                    }
                    pos += 3;
                    if (seq[thirdIndex] > -65) {
                        return -1;
                    }
                } else if (next >= limit - 2) {
                    return Utf8States.partialStateAtCompat(seq, next, limit);
                } else {
                    int thirdIndex = pos + 2;
                    byte second = seq[next];
                    if (second > -65 || (((lead << 28) + (second + 112)) >> 30) != 0) {
                        return -1;
                    }
                    int fourthIndex = pos + 3;
                    if (seq[thirdIndex] > -65) {
                        return -1;
                    }
                    pos += 4;
                    if (seq[fourthIndex] > -65) {
                        return -1;
                    }
                }
            } else {
                pos = next;
            }
        }
        return 0;
    }

    /**
     * Writes nothing at or past start plus len. Characters below 128 take one byte, those below
     * 2048 take two, other non-surrogates take three, and a surrogate pair takes four.
     */
    @Override
    public final int transformChars(CharSequence charSequence, byte[] seq, int start, int len) {
        char charAt;
        int length = charSequence.length();
        int limit = start + len;
        int charIndex = 0;
        int asciiIndex;
        while (charIndex < length && (asciiIndex = start + charIndex) < limit && (charAt = charSequence.charAt(charIndex)) < 128) {
            seq[asciiIndex] = (byte) charAt;
            charIndex++;
        }
        // All characters were ASCII and fitted, so the end index is start plus length.
        if (charIndex == length) {
            return start + length;
        }
        int out = start + charIndex;
        while (charIndex < length) {
            char ch = charSequence.charAt(charIndex);
            if (ch < 128 && out < limit) {
                seq[out] = (byte) ch;
                out++;
            } else if (ch < 2048 && out <= limit - 2) {
                int secondIndex = out + 1;
                // After the cast to a byte, 960 leaves the 0xC0 lead prefix, and the '?' mask
                // keeps the low six bits; for ch 0xE9 the bytes are 0xC3 and 0xA9.
                seq[out] = (byte) ((ch >>> 6) | 960);
                out = secondIndex + 1;
                seq[secondIndex] = (byte) ((ch & '?') | 128);
            } else if ((ch < 55296 || 57343 < ch) && out <= limit - 3) {
                int secondIndex = out + 1;
                seq[out] = (byte) ((ch >>> 12) | 480);
                int thirdIndex = secondIndex + 1;
                seq[secondIndex] = (byte) (((ch >>> 6) & 63) | 128);
                out = thirdIndex + 1;
                seq[thirdIndex] = (byte) ((ch & '?') | 128);
            } else if (out <= limit - 4) {
                // A high surrogate as the last character has no partner, so encoding stops with an
                // exception.
                int lowIndex = charIndex + 1;
                if (lowIndex == charSequence.length()) {
                    throw new Utf8EncodeException(charIndex - 1, length);
                }
                char low = charSequence.charAt(lowIndex);
                // The two characters must form a high-then-low surrogate pair; otherwise the
                // position of ch is reported.
                if (!Character.isSurrogatePair(ch, low)) {
                    throw new Utf8EncodeException(charIndex, length);
                }
                int codePoint = Character.toCodePoint(ch, low);
                int secondIndex = out + 1;
                seq[out] = (byte) ((codePoint >>> 18) | 240);
                int thirdIndex = secondIndex + 1;
                seq[secondIndex] = (byte) (((codePoint >>> 12) & 63) | 128);
                int fourthIndex = thirdIndex + 1;
                seq[thirdIndex] = (byte) (((codePoint >>> 6) & 63) | 128);
                out = fourthIndex + 1;
                seq[fourthIndex] = (byte) ((codePoint & 63) | 128);
                charIndex = lowIndex;
            } else if (55296 > ch || ch > 57343 || (charIndex + 1 != charSequence.length() && Character.isSurrogatePair(ch, charSequence.charAt(charIndex + 1)))) {
                // There is no room left for this character. Encodable input goes to failWrite with
                // ch and the output index, and 0 is returned if that call comes back.
                SurrogateErrors.failWrite(ch, out);
                return 0;
            } else {
                // A lone surrogate with no room left is reported as malformed input.
                throw new Utf8EncodeException(charIndex, length);
            }
            charIndex++;
        }
        return out;
    }
}
