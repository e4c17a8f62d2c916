package media;

import app.time.BufferUtils;
import app.time.Timestamp;
import audio.AudioFormat;
import flow.Packet;

/**
 * Stamps the PCM packets a media node hands on with their times. A new segment (setSegment) gives
 * the start time; each packet pushed then gets as its time the segment start plus the length of
 * the audio pushed before it in the segment, and as its duration the length of its own bytes in
 * {@link #format} (which the node sets to its output's audio format when the output is linked).
 * Worked out from its callers: the decoders (AudioDecoderNode, MediaCodecDecoder), the mixers
 * (MixerNode, AudioMixer2) and BufferingFilter push each output packet just before delivering it,
 * set the segment when a new segment reaches their input, and clear it on reset.
 */
public final class BufferQueue {
    /** The audio format of the packets pushed: their byte count is turned into time with it. */
    public final AudioFormat format = new AudioFormat();
    /** Start of the current segment. */
    public final Timestamp segmentStart = new Timestamp(0L);
    /** Bytes pushed since the segment started. */
    public long pushedBytes;

    private final Timestamp scratch = new Timestamp(0L);

    /** A new segment starts at start: packets pushed from now on are timed from there. */
    public synchronized void setSegment(Timestamp start) {
        segmentStart.set(start);
        pushedBytes = 0L;
    }

    /**
     * Gives the packet its time (segment start plus the audio pushed before it) and its duration
     * (its own filled length), and counts its bytes.
     */
    public synchronized void push(Packet packet) {
        BufferUtils.bytesToTime(pushedBytes, format, scratch);
        scratch.add(segmentStart);
        packet.setEnd(scratch);
        int length = packet.length();
        BufferUtils.bytesToTime(length, format, scratch);
        packet.setStart(scratch);
        pushedBytes += length;
    }

    /** Back to no segment: the next packets are timed from 0 until a segment is set. */
    public synchronized void clear() {
        segmentStart.value = 0L;
        pushedBytes = 0L;
    }
}
