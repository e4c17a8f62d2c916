/*
 * Front-end Logger that sends each call to three outputs through the shared LogHub: the system log
 * via LogPrinter, then the remote sink, then the local sink. Every method follows the same order:
 * fetch the hub, drop the call if its level is below minLevel, print, then offer the call to each
 * sink that is set and allowed. The hub is fetched anew on every call, so a replaced configuration
 * takes effect at once. A null tag is swapped for a fixed fallback tag only in the allow checks,
 * and the sinks still receive the original tag, which may be null.
 */
package app.log2;

import app.api4.Logger;
import app.shared.SharedInstanceHolder;
import app.text.AppHelper;

/**
 * 日志器.
 *
 */
public final class LoggerImpl implements Logger {

    @Override
    public final void d(String tag, String msg) {
        LogHub logHub = SharedInstanceHolder.INSTANCE.getLogInstance();
        // Debug is level 2, so it passes with the default minLevel of 1.
        if (logHub.isLoggable(2)) {
            LogPrinter.println(2, tag, msg);
            // The remote check uses a different fallback tag from the local check below.
            if (logHub.isRemoteTagAllowed(tag != null ? tag : AppHelper.removeMarkers("X-L(OG"))) {
                if (null != logHub.remoteSink) {
                    logHub.remoteSink.d(tag, msg);
                }
            }
            if (logHub.isLocalTagAllowed(tag != null ? tag : AppHelper.removeMarkers("BUG(LY-)LOG"))) {
                if (null != logHub.localSink) {
                    logHub.localSink.d(tag, msg);
                }
            }
        }
    }

    @Override
    public final void i(String tag, String msg) {
        LogHub logHub = SharedInstanceHolder.INSTANCE.getLogInstance();
        // Info is level 3, so any minLevel above 3 silences it along with d and v.
        if (logHub.isLoggable(3)) {
            LogPrinter.println(3, tag, msg);
            if (logHub.isRemoteTagAllowed(tag != null ? tag : AppHelper.removeMarkers("X-L(OG"))) {
                if (null != logHub.remoteSink) {
                    logHub.remoteSink.i(tag, msg);
                }
            }
            if (logHub.isLocalTagAllowed(tag != null ? tag : AppHelper.removeMarkers("BUG(LY-)LOG"))) {
                if (null != logHub.localSink) {
                    logHub.localSink.i(tag, msg);
                }
            }
        }
    }

    @Override
    public final void w(String tag, String msg) {
        LogHub logHub = SharedInstanceHolder.INSTANCE.getLogInstance();
        // Warn is level 4.
        if (logHub.isLoggable(4)) {
            LogPrinter.println(4, tag, msg);
            if (logHub.isRemoteTagAllowed(tag != null ? tag : AppHelper.removeMarkers("X-L(OG"))) {
                if (null != logHub.remoteSink) {
                    logHub.remoteSink.w(tag, msg);
                }
            }
            if (logHub.isLocalTagAllowed(tag != null ? tag : AppHelper.removeMarkers("BUG(LY-)LOG"))) {
                if (null != logHub.localSink) {
                    logHub.localSink.w(tag, msg);
                }
            }
        }
    }

    @Override
    public final void e(String tag, String msg) {
        LogHub logHub = SharedInstanceHolder.INSTANCE.getLogInstance();
        // Error is level 5, the highest, so it passes for any minLevel from 1 to 5.
        if (logHub.isLoggable(5)) {
            LogPrinter.println(5, tag, msg);
            if (logHub.isRemoteTagAllowed(tag != null ? tag : AppHelper.removeMarkers("X-L(OG"))) {
                if (null != logHub.remoteSink) {
                    logHub.remoteSink.e(tag, msg);
                }
            }
            if (logHub.isLocalTagAllowed(tag != null ? tag : AppHelper.removeMarkers("BUG(LY-)LOG"))) {
                if (null != logHub.localSink) {
                    logHub.localSink.e(tag, msg);
                }
            }
        }
    }

    @Override
    public final void e(String tag, String msg, Throwable t) {
        LogHub logHub = SharedInstanceHolder.INSTANCE.getLogInstance();
        // Follows the same route as e(tag, msg). LogPrinter prints only the message, while both
        // sinks also receive the throwable.
        if (logHub.isLoggable(5)) {
            LogPrinter.println(5, tag, msg);
            if (logHub.isRemoteTagAllowed(tag != null ? tag : AppHelper.removeMarkers("X-L(OG"))) {
                if (null != logHub.remoteSink) {
                    logHub.remoteSink.e(tag, msg, t);
                }
            }
            if (logHub.isLocalTagAllowed(tag != null ? tag : AppHelper.removeMarkers("BUG(LY-)LOG"))) {
                if (null != logHub.localSink) {
                    logHub.localSink.e(tag, msg, t);
                }
            }
        }
    }

    @Override
    public final void v(String tag, String msg) {
        LogHub logHub = SharedInstanceHolder.INSTANCE.getLogInstance();
        // Verbose is level 1, the lowest, so any minLevel above 1 drops it.
        if (logHub.isLoggable(1)) {
            LogPrinter.println(1, tag, msg);
            if (logHub.isRemoteTagAllowed(tag != null ? tag : AppHelper.removeMarkers("X-L(OG"))) {
                if (null != logHub.remoteSink) {
                    logHub.remoteSink.v(tag, msg);
                }
            }
            if (logHub.isLocalTagAllowed(tag != null ? tag : AppHelper.removeMarkers("BUG(LY-)LOG"))) {
                if (null != logHub.localSink) {
                    logHub.localSink.v(tag, msg);
                }
            }
        }
    }
}
