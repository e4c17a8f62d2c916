// Stand-in for com.netease.share.media.internal.audio.AudioProcessModule, the native audio encoder of the IM SDK's
// share-media library (not in the tree; no registry serves it, and its native part is not in this build). Written from
// its one caller, com.netease.share.media.AudioRecorder2: prepare() opens the module after the AudioRecord (init with
// the sample rate, the channel mode and whether the device has two or more processors) and gives up recording when it
// cannot; writeEncodedAudio hands it each PCM chunk (process: the encoded bytes written into the output buffer, only a
// positive count is written out); releaseAudioProcessModule closes it. As with the high-availability stand-in
// (com.netease.nim.highavailable.HighAvailableObject), the work is native code this build does not ship: init never
// succeeds, so the recorder releases its AudioRecord and stays uninitialised instead of writing unencoded audio.
package com.netease.share.media.internal.audio;

/** The encoder the recorder opens, feeds and closes. */
public final class AudioProcessModule {
    private static volatile boolean opened;

    private AudioProcessModule() {
    }

    /** Opens the encoder for the given format; false when it cannot be opened (always here: no native part). */
    public static synchronized boolean init(int sampleRate, byte channelMode, boolean multiCore) {
        opened = false;
        return opened;
    }

    /**
     * Encodes size bytes of PCM from input into output and returns the encoded byte count. Only reached after a
     * successful init; without the native part the call fails as a native method with no library does.
     */
    public static int process(byte[] input, int size, byte[] output) {
        if (!opened) {
            throw new UnsatisfiedLinkError("audio process module not loaded");
        }
        return 0;
    }

    /** Closes the encoder; afterwards process needs a new init. */
    public static synchronized void release() {
        opened = false;
    }
}
