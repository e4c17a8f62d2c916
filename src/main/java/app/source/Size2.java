/*
 * Immutable width and height pair; toString hands the builder, the width and "x" to a helper, then
 * appends the height.
 */
package app.source;

import androidx.appcompat.app.EW;

public final class Size2 {
    public final int height;
    public final int width;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        EW.Fv(sb, this.width, "x");
        sb.append(this.height);
        return sb.toString();
    }
}
