/*
 * Holds one string fixed at construction; null is accepted.
 */
package chat;

public final class TextHolder {
    public final String text;

    public TextHolder(String str) {
        this.text = str;
    }
}
