// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): AudioReverberator, a native reverb effect. Written
// from its caller (ReverbNode).
// The native effect cannot load on the JVM, so audio passes through unchanged. The format the
// callers pass is an app-side type; stand-ins may not depend on app code, so it is taken as Object.
package com.sydatro.Infrastructure.media.core.engine.media.audio.effect;

import java.nio.ByteBuffer;

public class AudioReverberator {
    private boolean ready;

    public boolean prepare(Object audioFormat) {
        ready = audioFormat != null;
        return ready;
    }

    /** Copies inSamples of in to out (they may be the same buffer); returns the samples written. */
    public int process(ByteBuffer in, int inSamples, ByteBuffer out, int outSamples) {
        int samples = Math.min(inSamples, outSamples);
        if (in != out) {
            ByteBuffer source = in.duplicate();
            out.put(source);
        }
        return samples;
    }
}
