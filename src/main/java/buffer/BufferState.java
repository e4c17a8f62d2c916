package buffer;

/**
 * What a media buffer holds, as told by its MediaCodec.BufferInfo flags: a key frame, the codec
 * header (codec config), the end of the stream, or none of these. Packets carry it (Packet.font,
 * set to NONE when a pooled buffer is reset); decoders turn it back into the flags they queue.
 */
public enum BufferState {
    NONE,
    KEY_FRAME,
    MEDIA_HEADER,
    MEDIA_END_OF_STREAM;

    /**
     * Reads MediaCodec.BufferInfo flags: 4 (BUFFER_FLAG_END_OF_STREAM) wins over 2
     * (BUFFER_FLAG_CODEC_CONFIG), which wins over 1 (BUFFER_FLAG_KEY_FRAME); no flag gives NONE.
     * MediaCodecDecoder maps the states back to the same bits.
     */
    public static BufferState fromFlags(int flags) {
        if ((flags & 4) != 0) {
            return MEDIA_END_OF_STREAM;
        }
        if ((flags & 2) != 0) {
            return MEDIA_HEADER;
        }
        if ((flags & 1) != 0) {
            return KEY_FRAME;
        }
        return NONE;
    }
}
