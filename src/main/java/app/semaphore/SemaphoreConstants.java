/*
 * Marker objects and tuning numbers shared by the semaphore code. SEGMENT_SIZE sizes the cell
 * array of every SemaphoreSegment.
 */
package app.semaphore;

import internal.FunctionEntrance;
import internal.HttpResult;

public final class SemaphoreConstants {
    public static final int MAX_SPIN_CYCLES;
    public static final FunctionEntrance BROKEN = new FunctionEntrance("BROKEN");
    public static final FunctionEntrance CANCELLED = new FunctionEntrance("CANCELLED");
    public static final int SEGMENT_SIZE;
    public static final FunctionEntrance PERMIT = new FunctionEntrance("PERMIT");
    public static final FunctionEntrance TAKEN = new FunctionEntrance("TAKEN");

    static {
        // Both values are read once, at class initialization, through HttpResult.readIntProperty
        // with the kotlinx property name. 100 is passed alongside the spin-cycle name and 16
        // alongside the segment-size name.
        int sPerX = HttpResult.readIntProperty("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
        MAX_SPIN_CYCLES = sPerX;
        SEGMENT_SIZE = HttpResult.readIntProperty("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
    }
}
