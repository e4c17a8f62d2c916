package app.wav;

/**
 * The WAVE format tags WavReader accepts in a fmt chunk's audio-format field (WavHeader.formatTag):
 * integer PCM (tag 1) and IEEE float (tag 3), as the RIFF/WAVE format defines them. Worked out from
 * WavReader, its one caller, which compares the header's tag with code() and, at 32 bits, tells
 * float samples from integer ones by it.
 */
public enum WaveFormat {
    WAVE_FORMAT_PCM((short) 0x0001),
    WAVE_FORMAT_IEEE_FLOAT((short) 0x0003);

    private final short code;

    WaveFormat(short code) {
        this.code = code;
    }

    /** The tag as it stands in the fmt chunk. */
    public short code() {
        return code;
    }
}
