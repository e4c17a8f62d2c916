// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): HowlingSuppressor, a native howling-suppression
// effect built from Params. Written from its caller (HowlingSuppressNode).
// The native effect cannot load on the JVM, so audio passes through unchanged. The format the
// callers pass is an app-side type; stand-ins may not depend on app code, so it is taken as Object.
package com.sydatro.Infrastructure.media.core.engine.media.audio.effect;

import java.nio.ByteBuffer;

public class HowlingSuppressor {

    public static class Params {
        public float ptpr;
        public float papr;
        public float pnpr;
        public int ipmpLength;
        public float ipmp;
    }

    private final Params params;
    private boolean ready;

    public HowlingSuppressor(Params params) {
        this.params = params;
    }

    public boolean prepare(Object audioFormat) {
        ready = audioFormat != null;
        return ready;
    }

    /** Processes length bytes in place; returns the bytes now in buffer. */
    public int process(ByteBuffer buffer, int length) {
        return length;
    }

    public void flush() {
    }
}
