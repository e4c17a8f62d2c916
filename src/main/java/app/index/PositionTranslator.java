package app.index;

/**
 * Maps a position to another index and back; -1 means the position has no mapping.
 */
public interface PositionTranslator {
    /** The mapped index, or -1 when it or the index it maps to has no mapping. */
    int translateChecked(int checkedPosition);

    /** The reverse-mapped index, or -1 when it or the index it maps back to has no mapping. */
    int translateCheckedReverse(int checkedPosition);

    /** The reverse-mapped index, unchecked. */
    int translateAlternate(int position);

    /** The mapped index, unchecked. */
    int translate(int position);
}
