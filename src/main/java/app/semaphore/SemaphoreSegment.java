/*
 * Fixed-size block of SEGMENT_SIZE atomic cells that passes its id, another segment and a pointer
 * count to ClickCallbackHolder. Cancelled slots are marked in place.
 */
package app.semaphore;

import Coroutines.ExecutionContext;
import internal.ClickCallbackHolder;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends ClickCallbackHolder<SemaphoreSegment> {
    public final AtomicReferenceArray cells;

    public SemaphoreSegment(long id, SemaphoreSegment semaphoreSegment, int pointers) {
        super(id, semaphoreSegment, pointers);
        this.cells = new AtomicReferenceArray<>(SemaphoreConstants.SEGMENT_SIZE);
    }

    @Override
    public final int getSlotCount() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override
    public final void onSlotCancelled(int index, ExecutionContext context) {
        // index must lie in 0 to SEGMENT_SIZE - 1, or AtomicReferenceArray throws. The cell is
        // marked CANCELLED before notifySlotCleaned runs.
        this.cells.set(index, SemaphoreConstants.CANCELLED);
        notifySlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
