// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): AudioCapo, a native pitch-shift effect. Written from
// its caller (PitchShifter).
// The native effect cannot load on the JVM, so audio passes through unchanged. The format the
// callers pass is an app-side type; stand-ins may not depend on app code, so it is taken as Object.
package com.sydatro.Infrastructure.media.core.engine.media.audio.effect;

import java.nio.ByteBuffer;

public class AudioCapo {
    private boolean ready;

    public boolean prepare(Object audioFormat, boolean bypassed) {
        ready = audioFormat != null;
        return ready;
    }

    /** Copies inLength bytes of in to out (they may be the same buffer); returns the bytes written. */
    public int process(ByteBuffer in, int inLength, ByteBuffer out, int outCapacity) {
        int length = Math.min(inLength, outCapacity);
        if (in != out) {
            ByteBuffer source = in.duplicate();
            source.limit(Math.min(source.limit(), source.position() + length));
            out.put(source);
        }
        return length;
    }

    public void flush() {
    }

    public void clear() {
    }
}
