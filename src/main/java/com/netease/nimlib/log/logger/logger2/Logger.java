/*
 * Static logging facade. Each log method adds the global tag prefix, passes the message through
 * normalizeMessage and forwards it to the BaseLogger returned by getLogger. Until init runs, calls
 * go to BaseLogger.getInstance(), and flush does nothing.
 */
package com.netease.nimlib.log.logger.logger2;

import android.text.TextUtils;

import app.text.AppHelper;

import debug.DebugLog;

import util.LoopCounter;

import com.netease.nimlib.log.logger.BaseLogger;
import com.netease.nimlib.log.logger.BaseLogger.LogFilter;

public abstract class Logger {

    /**
     * Global prefix set by init. When it is null or empty, tags are passed on unchanged.
     */
    private static String tag;

    private static BaseLogger logger;

    public static void logUi(String msg) {
        getLogger().info(addTagPrefix(AppHelper.decode("ui")), normalizeMessage(msg));
    }

    public static void logCore(String msg) {
        getLogger().info(addTagPrefix(AppHelper.decode("cor(e")), normalizeMessage(msg));
    }

    public static void logTest(String msg) {
        getLogger().debug(addTagPrefix(AppHelper.decode("tes(t")), normalizeMessage(msg));
    }

    public static String addTagPrefix(String tag) {
        // Logger.tag must be qualified because the parameter shadows it. With a global tag set,
        // the result is that tag between two decoded delimiters, followed by the given tag.
        return TextUtils.isEmpty(Logger.tag) ? tag : AppHelper.decode("[") + Logger.tag + AppHelper.decode("]") + tag;
    }

    /**
     * Both fields are assigned before configure runs, so the new logger receives every later call
     * even if configure fails.
     */
    public static void init(BaseLogger logger, String prefixOfTag, String dirName, String logFileName, int maxFileSize, int needSize, int maxFlushSize, boolean isLoggerSync, LogFilter filter) {
        Logger.logger = logger;
        tag = prefixOfTag;
        logger.configure(dirName, logFileName, maxFileSize, needSize, maxFlushSize, isLoggerSync, filter);
    }

    public static void logError(String tag, String message) {
        getLogger().error(addTagPrefix(tag), normalizeMessage(message));
    }

    public static void logDebug(String tag, String message) {
        getLogger().debug(addTagPrefix(tag), normalizeMessage(message));
    }

    /**
     * Flushes only a logger supplied through init; the fallback instance is never flushed.
     */
    public static void flush() {
        if (logger != null) {
            logger.flushAsync();
        }
    }

    public static BaseLogger getLogger() {
        return logger == null ? BaseLogger.getInstance() : logger;
    }

    public static void logVerbose(String tag, String message) {
        getLogger().verbose(addTagPrefix(tag), normalizeMessage(message));
    }

    /**
     * Passes ": ", the message wrapped by LoopCounter.create, and the thread text to
     * DebugLog.join. Nothing is logged here.
     */
    public static String formatMessage(String message, String thread) {
        return DebugLog.join(": ", LoopCounter.create(message), thread);
    }

    public static void logErrorWithException(String tag, String message, Throwable tr) {
        getLogger().error(addTagPrefix(tag), normalizeMessage(message), tr);
    }

    public static void logDebugWithException(String tag, String message, Throwable tr) {
        getLogger().debug(addTagPrefix(tag), normalizeMessage(message), tr);
    }

    public static void logInfoWithException(String tag, String message, Throwable tr) {
        getLogger().info(addTagPrefix(tag), normalizeMessage(message), tr);
    }

    public static void logInfo(String tag, String message) {
        getLogger().info(addTagPrefix(tag), normalizeMessage(message));
    }

    public static void logWarning(String tag, String message) {
        getLogger().warn(addTagPrefix(tag), normalizeMessage(message));
    }

    public static void logWarningWithException(String tag, String message, Throwable tr) {
        getLogger().warn(addTagPrefix(tag), normalizeMessage(message), tr);
    }

    public static void logWarningWithException(String tag, Throwable tr) {
        // This overload has no message parameter, so it passes a fixed decoded text in its place.
        getLogger().warn(addTagPrefix(tag), normalizeMessage(AppHelper.decode("")), tr);
    }

    public static void logVerboseWithException(String tag, String message, Throwable tr) {
        getLogger().verbose(addTagPrefix(tag), normalizeMessage(message), tr);
    }

    /**
     * Returns msg unchanged. Every log method routes its message through here, which makes it the
     * one place to alter message text.
     */
    public static String normalizeMessage(String msg) {
        return msg;
    }
}
