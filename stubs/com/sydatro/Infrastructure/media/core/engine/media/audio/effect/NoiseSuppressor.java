// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): NoiseSuppressor, a native noise-suppression effect
// built from Config. Written from its caller (NoiseSuppressFilter).
// The native effect cannot load on the JVM, so audio passes through unchanged. The format the
// callers pass is an app-side type; stand-ins may not depend on app code, so it is taken as Object.
package com.sydatro.Infrastructure.media.core.engine.media.audio.effect;

import java.nio.ByteBuffer;

public class NoiseSuppressor {

    public static class Config {
        public final int level;

        public Config(int level) {
            this.level = level;
        }
    }

    private final Config config;
    private boolean ready;

    public NoiseSuppressor(Config config) {
        this.config = config;
    }

    public boolean prepare(Object sampleFormat, int sampleRate, int channelCount) {
        ready = sampleFormat != null && sampleRate > 0 && channelCount > 0;
        return ready;
    }

    public int getNoiseSuppressLevel() {
        return config.level;
    }

    /** Processes frameCount frames in place; returns the frames now in buffer. */
    public int process(ByteBuffer buffer, int frameSizePerChannel, int frameCount) {
        return frameCount;
    }

    public void flush() {
    }

    public void release() {
        ready = false;
    }
}
