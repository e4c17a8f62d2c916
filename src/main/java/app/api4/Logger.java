package app.api4;

/**
 * Logging interface: debug, info, warn, error and verbose lines under a tag (implemented by
 * app.log2.LoggerImpl, forwarded to by app.upload.Logger).
 */
public interface Logger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void v(String tag, String msg);
}
