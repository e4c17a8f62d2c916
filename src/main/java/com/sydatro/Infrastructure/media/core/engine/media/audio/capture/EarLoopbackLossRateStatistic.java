/*
 * Tracks a loss rate through a native object. Callers prepare it with a sample rate, report total
 * and lost sample counts, read the rate, then release it. Before prepare and after release, the
 * add methods do nothing and getLossRate returns 0.0.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.capture;

import app.text.AppHelper;

public class EarLoopbackLossRateStatistic implements app.marker.Marker {
    private long mHandle;

    private native void native_addLossSamples(long handle, int samples);

    private native void native_addTotalSamples(long handle, int samples);

    private native long native_create();

    private native double native_getLossRate(long handle);

    private native void native_prepare(long handle, int sampleRate);

    private native void native_release(long handle);

    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    /**
     * Preparing again first frees the previous native object, so only one handle is live at a time
     * and counting continues on a fresh object.
     */
    public void prepare(int sampleRate) {
        if (this.mHandle != 0) {
            native_release(this.mHandle);
        }
        this.mHandle = native_create();
        native_prepare(this.mHandle, sampleRate);
    }

    public void addTotalSamples(int samples) {
        if (this.mHandle != 0) {
            native_addTotalSamples(this.mHandle, samples);
        }
    }

    public void addLossSamples(int samples) {
        if (this.mHandle != 0) {
            native_addLossSamples(this.mHandle, samples);
        }
    }

    public double getLossRate() {
        return this.mHandle == 0 ? 0.0d : native_getLossRate(this.mHandle);
    }

    /**
     * Zeroing the handle makes a repeated release, and any later add or rate call, a no-op until
     * prepare runs again.
     */
    public void release() {
        if (this.mHandle != 0) {
            native_release(this.mHandle);
            this.mHandle = 0;
        }
    }
}
