/*
 * Defines a list interface plus a view that shows a contiguous slice of another PersistentList
 * without copying it. The view keeps the source, a start offset and a length, and maps each index
 * by adding the offset. A sublist of a view is taken directly on the same source with the offsets
 * combined.
 */
package persistent;

import app.dialog5.CommonDialogUtils;

import kotlin.collections.AbstractList;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;
import java.util.List;

public interface PersistentList<E> extends List<E>, Collection<E>, KMappedMarker {

    /**
     * Read-only window onto source that covers source indices from offset up to offset plus
     * length.
     */
    final class PersistentSubList<E>
            extends AbstractList<E> implements PersistentList<E> {

        public final PersistentList<E> source;
        public final int offset;
        public final int length;

        public PersistentSubList(PersistentList<? extends E> source, int setY, int lengthX) {
            this.source = (PersistentList<E>) source;
            this.offset = setY;
            CommonDialogUtils.checkRangeBounds(setY, lengthX, source.size());
            // lengthX is an exclusive end index in source and is checked against source.size()
            // first; from 2 and to 5 on a ten-element source give length 3.
            this.length = lengthX - this.offset;
        }

        @Override
        public final E get(int setY) {
            CommonDialogUtils.checkElementIndex(setY, this.length);
            // The index is checked against the window length and then shifted by offset, so index
            // 1 in a window starting at 2 reads source index 3.
            return this.source.get(this.offset + setY);
        }

        @Override
        public final int getSize() {
            return this.length;
        }

        @Override
        public final List subList(int fromIndexY, int toIndexY) {

            CommonDialogUtils.checkRangeBounds(fromIndexY, toIndexY, this.length);

            // Builds on the underlying source with summed offsets instead of wrapping this view,
            // so nesting never adds lookup layers: a window at offset 2 asked for 1 to 3 becomes
            // source 3 to 5.
            return new PersistentSubList<>(
                    this.source,
                    this.offset + fromIndexY,
                    this.offset + toIndexY
            );
        }
    }

}
