package app.transcode;

/**
 * The error a transcode session reports to its EventCallback listeners: the raw code, as the session raised it.
 */
public final class TranscodeError {
    public final long code;

    public TranscodeError(long code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
