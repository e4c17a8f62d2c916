// Stand-in for the NetEase IM SDK's message-log helper com.netease.nimlib.log.LogHelper (vendored SDK; no registry
// serves it); written from its callers: event2.ObserverNotifier writes marker lines (logLine) around the messages it
// hands to observers (logMessage, one line per message) and asks isLoggable() before building a long log text;
// biz.aistream.AIStreamHandler logs a tagged line (log); push.AuthManager logs a failed login retry with its throwable
// (logWarningWithException).
package com.netease.nimlib.log;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Lines of the SDK's core log about messages. */
public final class LogHelper {
    private LogHelper() {
    }

    /** Whether the core log writes lines; callers skip building costly texts when it does not. */
    public static boolean isLoggable() {
        return Logger.isEnabled();
    }

    /** One line of the core log. */
    public static void logLine(String line) {
        Logger.logLine(line);
    }

    /** One line of the core log naming the message: its uuid, session, type, direction, status and time. */
    public static void logMessage(IMMessage message) {
        if (message == null) {
            Logger.logMessage("message null");
            return;
        }
        Logger.logMessage("message uuid=" + message.getUuid()
                + ", session=" + message.getSessionType() + "/" + message.getSessionId()
                + ", type=" + message.getMsgType()
                + ", direct=" + message.getDirect()
                + ", status=" + message.getStatus()
                + ", time=" + message.getTime());
    }

    /** A line under the caller's tag. */
    public static void log(String tag, String message) {
        com.netease.nimlib.log.logger.logger2.Logger.logInfo(tag, message);
    }

    /** A warning line of the core log, followed by the throwable's stack trace. */
    public static void logWarningWithException(String message, Throwable tr) {
        Logger.warn(message + "\n" + android.util.Log.getStackTraceString(tr));
    }
}
