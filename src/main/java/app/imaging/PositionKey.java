/*
 * Value key of row, column and layer, meant for hash-based maps and sets.
 */
package app.imaging;

/**
 * Key made of three int values, compared by value.
 */
public final class PositionKey {
    public int row;
    public int column;
    public int layer;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires exactly this class rather than using instanceof, so a different class never
        // equals a PositionKey.
        if (o == null || PositionKey.class != o.getClass()) {
            return false;
        }
        PositionKey other = (PositionKey) o;
        return this.row == other.row && this.column == other.column && this.layer == other.layer;
    }

    @Override
    public final int hashCode() {
        // For example, row 1, column 2 and layer 3 give (1*31+2)*31+3 = 1026.
        return (this.row * 31 + this.column) * 31 + this.layer;
    }
}
