/*
 * Two-way string transform: decode and encode each map a string to a string.
 */
package app.codec2;

public interface Codec {
    String decode(String input);

    String encode(String input);
}
