package com.alnera.lib.gartatia.pelletra.model;

/**
 * One memory sample of this process: the PSS the activity manager and Debug report (handed in),
 * and the Java and native heaps, read when the sample is made. costMillis is what taking the
 * sample cost; the memory canary sets it after building the sample.
 */
public final class MemInfo {
    private final PssInfo amsPss;
    private final PssInfo debugPss;
    private final JavaMemInfo javaMemInfo;
    private final NativeMemInfo nativeMemInfo;
    private long costMillis;

    public MemInfo(PssInfo amsPss, PssInfo debugPss) {
        this.amsPss = amsPss;
        this.debugPss = debugPss;
        this.javaMemInfo = JavaMemInfo.get();
        this.nativeMemInfo = NativeMemInfo.get();
    }

    public PssInfo getAmsPss() {
        return amsPss;
    }

    public PssInfo getDebugPss() {
        return debugPss;
    }

    public JavaMemInfo getJavaMemInfo() {
        return javaMemInfo;
    }

    public NativeMemInfo getNativeMemInfo() {
        return nativeMemInfo;
    }


    public void setCostMillis(long costMillis) {
        this.costMillis = costMillis;
    }
}
