package app.player3;

import app.core.GlideOptionsFactory;
import app.text.AppHelper;

/**
 * Immutable integer rectangle given by its top-left corner and its size.
 */
public final class ViewRect {
    public final int width;  // Width
    public final int height; // Height
    public final int posX;   // Top-left X coordinate
    public final int posY;   // Top-left Y coordinate


    /**
     * @param posX    Top-left X coordinate
     * @param posY    Top-left Y coordinate
     * @param width   Width
     * @param height  Height
     */
    public ViewRect(int posX, int posY, int width, int height) {
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        // All four fields must match. Anything that is not a ViewRect, including null, is unequal.
        if (this != other) {
            if (other instanceof ViewRect) {
                ViewRect that = (ViewRect)other;
                if (this.posX == that.posX && this.posY == that.posY && this.width == that.width && this.height == that.height) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals. Example: x 1, y 2, w 3, h 4 gives ((33 * 31 + 3) *
        // 31 + 4) = 31810; overflow wraps.
        return (((this.posX * 31 + this.posY) * 31 + this.width) * 31 + this.height);
    }

    @Override
    public final String toString() {
        // Appends posX, posY, width and height, in that order.
        StringBuilder appendable = new StringBuilder();
        appendable.append(AppHelper.removeMarkers("Poi(ntR)ect*(x="));
        androidx.appcompat.app.EW.Fv(appendable, this.posX, ", y(=");
        androidx.appcompat.app.EW.Fv(appendable, this.posY, ", w(=");
        androidx.appcompat.app.EW.Fv(appendable, this.width, ", h(=");
        return GlideOptionsFactory.appendDecoded(appendable, this.height, ")");
    }
}
