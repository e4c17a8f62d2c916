package com.alnera.lib.gartatia.pelletra.model;

import android.os.Debug;

/**
 * The native heap as Debug reports it, in bytes: used (allocated) and heap size.
 */
public final class NativeMemInfo {
    private final long used;
    private final long heapSize;

    public NativeMemInfo(long used, long heapSize) {
        this.used = used;
        this.heapSize = heapSize;
    }

    /** The native heap as it is now. */
    public static NativeMemInfo get() {
        return new NativeMemInfo(Debug.getNativeHeapAllocatedSize(), Debug.getNativeHeapSize());
    }

    public long getUsed() {
        return used;
    }

    public long getHeapSize() {
        return heapSize;
    }
}
