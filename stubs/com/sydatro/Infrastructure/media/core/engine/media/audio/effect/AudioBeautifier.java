// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): AudioBeautifier, a native voice-beautify effect.
// Written from its caller (NoiseSuppressor2).
// The native effect cannot load on the JVM, so audio passes through unchanged. The format the
// callers pass is an app-side type; stand-ins may not depend on app code, so it is taken as Object.
package com.sydatro.Infrastructure.media.core.engine.media.audio.effect;

import java.nio.ByteBuffer;

public class AudioBeautifier {
    private boolean ready;

    public boolean init(Object audioFormat, float gain, boolean enableA, boolean enableB, Object extra, Object level) {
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
