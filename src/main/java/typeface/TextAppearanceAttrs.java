/*
 * One-element attribute array holding android.R.attr.textAppearance.
 */
package typeface;

public final class TextAppearanceAttrs {

    public static final int[] textAppearanceAttrs = new int[]{
            android.R.attr.textAppearance
    };

}
