package com.alnera.lib.gartatia.pelletra.model;

/**
 * The Java heap as the runtime reports it, in bytes: used (allocated minus free) and max (the
 * most the heap may grow to). The memory canary posts an issue when used / max passes 0.85 or 0.97.
 */
public final class JavaMemInfo {
    private final long used;
    private final long max;

    public JavaMemInfo(long used, long max) {
        this.used = used;
        this.max = max;
    }

    /** The heap as it is now. */
    public static JavaMemInfo get() {
        Runtime runtime = Runtime.getRuntime();
        return new JavaMemInfo(runtime.totalMemory() - runtime.freeMemory(), runtime.maxMemory());
    }

    public long getUsed() {
        return used;
    }

    public long getMax() {
        return max;
    }
}
