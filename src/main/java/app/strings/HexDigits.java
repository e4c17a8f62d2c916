package app.strings;

/**
 * Two lowercase hex digits for every byte value: table[b] holds the high digit in bits 8-15 and
 * the low digit in bits 0-7 (table[0xAB] is ('a' << 8) | 'b').
 */
public final class HexDigits {
    private HexDigits() {
    }

    public static final int[] table = new int[256];

    static {
        String digits = "0123456789abcdef";
        for (int i = 0; i < 256; i++) {
            table[i] = (digits.charAt(i >> 4) << 8) | digits.charAt(i & 15);
        }
    }
}
