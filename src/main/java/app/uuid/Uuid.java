/*
 * Represents a 128-bit identifier as two longs, with value equality, unsigned ordering and the
 * 36-character hyphenated hex string. toString fills a fixed buffer group by group through
 * HexCodec.encodeHex.
 */
package app.uuid;

import java.io.Serializable;
import java.util.Comparator;

import app.strings.Encodings;

public final class Uuid implements Serializable {
    public static final Companion Companion = new Companion();
    private static final Uuid NIL = new Uuid(0L, 0L);
    private static final Comparator<Uuid> LEXICAL_ORDER = new LexicalComparator();
    public static final int SIZE_BITS = 128;
    public static final int SIZE_BYTES = 16;
    private final long mostSignificantBits;
    private final long leastSignificantBits;

    public Uuid(long mostSignificantBits, long leastSignificantBits) {
        this.mostSignificantBits = mostSignificantBits;
        this.leastSignificantBits = leastSignificantBits;
    }

    public static final Uuid getNil() {
        return NIL;
    }

    // unsigned comparison of the high bits, then of the low bits
    public static int compare(Uuid uuid, Uuid other) {
        long mostSignificantBits;
        long otherMostSignificantBits;
        mostSignificantBits = uuid.mostSignificantBits;
        otherMostSignificantBits = other.mostSignificantBits;
        // XOR with Long.MIN_VALUE flips the sign bit, so a signed compare gives unsigned order: a
        // high half of 0x8000000000000000 sorts after 1.
        return mostSignificantBits != otherMostSignificantBits
                ? Long.compare(mostSignificantBits ^ Long.MIN_VALUE,
                otherMostSignificantBits ^ Long.MIN_VALUE)
                : Long.compare(uuid.leastSignificantBits ^ Long.MIN_VALUE,
                other.leastSignificantBits ^ Long.MIN_VALUE);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Uuid)) {
            return false;
        }

        return this.mostSignificantBits == ((Uuid) object).mostSignificantBits
                && this.leastSignificantBits == ((Uuid) object).leastSignificantBits;
    }

    @Override
    public final int hashCode() {
        // Folds the XOR of both halves into 32 bits, as Long.hashCode would for a single long.
        long xor64 = this.mostSignificantBits ^ this.leastSignificantBits;
        return (int) xor64 ^ (int) (xor64 >> 32);
    }

    // 8-4-4-4-12 hex form
    @Override
    public final String toString() {
        byte[] buffer;

        buffer = new byte[36];
        // encodeHex writes only the low byteCount bytes, two characters per byte, so each call
        // shifts the wanted field down first. This call fills characters 24 to 35 from the low six
        // bytes of the low half.
        HexCodec.encodeHex(24, 6, leastSignificantBits, buffer);
        buffer[23] = '-';
        // Bits 48 to 63 of the low half become characters 19 to 22.
        HexCodec.encodeHex(19, 2, leastSignificantBits >>> 48, buffer);
        buffer[18] = '-';
        HexCodec.encodeHex(14, 2, mostSignificantBits, buffer);
        buffer[13] = '-';
        HexCodec.encodeHex(9, 2, mostSignificantBits >>> 16, buffer);
        buffer[8] = '-';
        // The top 32 bits give the first eight characters, and hyphens sit at 8, 13, 18 and 23.
        HexCodec.encodeHex(0, 4, mostSignificantBits >>> 32, buffer);
        return new String(buffer, Encodings.charset);
    }

    public static final class Companion {
    }
}
