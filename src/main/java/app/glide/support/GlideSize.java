/*
 * Immutable integer width and height pair with value equality, returned by GlideSizeProvider.
 */
package app.glide.support;

import logging.ErrorLogHelper2;

public final class GlideSize {
    public final int width;
    public final int height;

    public GlideSize(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GlideSize) {
                GlideSize glideSize = (GlideSize) obj;
                return this.width == glideSize.width && this.height == glideSize.height;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: width 2 and height 3 hash to 2*31+3 = 65; equal sizes always give equal hashes.
        return (this.width * 31) + this.height;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GlideSize(width=");
        sb.append(this.width);
        sb.append(", height=");
        return ErrorLogHelper2.appendValue(sb, this.height, ")");
    }
}
