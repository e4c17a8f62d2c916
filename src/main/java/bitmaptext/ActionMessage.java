package bitmaptext;

/**
 * What app.text.image.TextBitmapRenderer.drawTextBitmap paints into a text bitmap: the text, its
 * colour and weight, and the bitmap's size in pixels (the animation player's text source).
 * Written from that one reader: it needs a positive width and height, draws the text centred at
 * 80% of the height (smaller until it fits the width), in bold only for {@link FontWeight#BOLD}.
 */
public final class ActionMessage {
    /** The weight the text is drawn in: BOLD picks the bold default typeface, DEFAULT keeps the paint's own. */
    public enum FontWeight {
        DEFAULT,
        BOLD
    }

    /** The text to draw. */
    public String text;
    /** The text colour, as an ARGB int. */
    public int color;
    public FontWeight weight = FontWeight.DEFAULT;
    /** Size of the bitmap to draw into, in pixels. */
    public int width;
    public int height;
}
