package app.fileutil;

/**
 * Writes one log line under a tag (LogUtil.logAndDecode writes through it).
 */
public interface LogWriter {
    void log(String tag, String message);
}
