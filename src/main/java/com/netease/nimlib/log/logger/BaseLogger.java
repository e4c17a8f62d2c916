/*
 * Formats log lines and writes them off the caller's thread. Each call to log captures the time
 * and thread id, then queues a task on a single-thread executor. That task echoes the line to the
 * console, drops it by level or LogFilter, builds the line with foreground and network markers,
 * sends it to LogWs and hands it to the subclass's writeLine. configure, flushAsync and every log
 * task share that one executor, so they run one at a time in submission order, and prepare runs
 * before any line queued after configure. getInstance returns a fallback whose writeLine only
 * prints to the Android log.
 */
package com.netease.nimlib.log.logger;

import static app.text.AppHelper.removeMarkers;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.log.LogWs;
import com.netease.nimlib.log.desensitize.LogDesensitizationHelper;
import com.netease.nimlib.log.file.FileUtils;
import com.netease.nimlib.network.NetworkManager;
import com.netease.nimlib.network.info.NetworkState;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class BaseLogger {

    /**
     * Set only by getInstance. A subclass that is configured elsewhere is not stored here.
     */
    private static BaseLogger instance;

    public interface LogFilter {
        boolean isEnabled();
    }

    private LogFilter filter;
    /**
     * Lowest Android priority that reaches writeLine. It defaults to DEBUG until configure
     * replaces it.
     */
    private int level = Log.DEBUG;
    /**
     * Empty until configure runs. While it is empty, log and flushAsync do nothing.
     */
    String logPath;
    int maxSize;
    int flushThreshold;
    /**
     * One worker thread, so prepare, writeLine and flushPending never overlap when they are called
     * through submit.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public static BaseLogger getInstance() {
        // The fallback has no path. Its log calls return early at the logPath check unless
        // configure is called on it.
        if (instance == null) {
            instance = new BaseLogger() {
                @Override
                public void prepare(boolean shrink) {
                }

                @Override
                public void writeLine(String content) {
                    Log.i(removeMarkers("Log(Bas)e"), content);
                }

                @Override
                public void flushPending() {
                }
            };
        }
        return instance;
    }

    public abstract void prepare(boolean shrink);

    public abstract void writeLine(String content);

    public abstract void flushPending();

    /**
     * logPath is set synchronously, so log accepts lines as soon as this returns, while prepare
     * runs later on the worker. A size or threshold of zero or less falls back to 134217728 (128
     * MiB) or 67108864 (64 MiB).
     */
    public void configure(String baseDir, String logFileName, int level, int maxSize, int flushThreshold, boolean shrink, LogFilter filter) {
        logPath = FileUtils.joinPath(baseDir, logFileName);
        this.level = level;
        this.filter = filter;

        this.maxSize = maxSize;
        this.flushThreshold = flushThreshold;
        if (maxSize <= 0) {
            this.maxSize = 134217728;
        }
        if (flushThreshold <= 0) {
            this.flushThreshold = 67108864;
        }

        submit(() -> prepare(shrink));
    }

    public void flushAsync() {
        // With no path configured, no flush task is queued.
        if (TextUtils.isEmpty(logPath)) {
            return;
        }

        submit(new Runnable() {
            @Override
            public void run() {
                flushPending();
            }
        });
    }

    private void submit(Runnable runnable) {
        executor.execute(runnable);
    }

    public void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }

    public void verbose(final String tag, final String msg, final Throwable tr) {
        log(Log.VERBOSE, tag, msg, tr);
    }

    public void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public void debug(final String tag, final String msg, final Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    public void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public void info(final String tag, final String msg, final Throwable tr) {
        log(Log.INFO, tag, msg, tr);
    }

    public void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public void warn(final String tag, final String msg, final Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    public void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public void error(final String tag, final String msg, final Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    /**
     * Returns early without even the console echo when logging is disabled globally, no path is
     * set, or msg is empty.
     */
    public void log(final int level, final String tag, final String msg, final Throwable tr) {
        if (!NimCore.isLogEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(logPath) || TextUtils.isEmpty(msg)) {
            return;
        }

        // The time and thread id are taken here because the task runs later on the worker thread,
        // where both would differ.
        final long time = System.currentTimeMillis();
        final long tid = Thread.currentThread().getId();

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    String timeStr = LogFormatter.formatTime(time);
                    if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
                        // The console echo comes before the level and filter checks, so it also
                        // shows lines that are not written. When tr is null,
                        // Log.getStackTraceString gives an empty string.
                        Log.println(level, tag, tid + removeMarkers("/") + msg + "\n" + LogFormatter.stackTraceOf(tr));
                    }

                    // A lower number means a lower priority. For example, a configured INFO (4)
                    // drops DEBUG (3) and VERBOSE (2).
                    if (BaseLogger.this.level > level || (filter != null && !filter.isEnabled())) {
                        return;
                    }

                    String fgd = foregroundState();
                    String session = networkType();
                    String text = LogFormatter.buildLogLine(tag, timeStr,
                            String.format(removeMarkers("[%s(][%)s|%*s]/+%s"), tid, fgd, session, msg), tr);

                    // ws
                    LogWs.sendLog(text);

                    // Only the local copy is cut to 8192 characters plus a marker. LogWs has
                    // already received the full text.
                    if (text.length() > 8 * 1024) {
                        text = text.substring(0, 8 * 1024) + removeMarkers(" ..(. ()tru*nca+ted,)");
                    }

                    // local
                    writeLine(text);
                } catch (Throwable e) {
                    // Any failure while formatting or writing is logged here instead of escaping
                    // the task.
                    Log.e(removeMarkers("Log(Bas)e"), removeMarkers("wri(teL)og *err+or"), e);
                }
            }
        };
        try {
            // execute may throw, for example RejectedExecutionException. The trace is printed and
            // the line is lost.
            submit(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String foregroundState() {
        // A three-way result: null, true and false each map to their own marker.
        Boolean fgd = AppForegroundWatcherCompat.isForeground();
        String fgdState;

        if (fgd == null) {
            fgdState = removeMarkers("U");
        } else {
            fgdState = fgd ? removeMarkers("F") : removeMarkers("B");
        }
        return fgdState;
    }


    private String networkType() {
        String st;
        NetworkState nwState = NetworkManager.getInstance().getNetworkState();
        Integer type = nwState == null ? null : nwState.getType();
        // A missing state or type counts as 0 and gets the default marker. Only types 1 to 4 and
        // 10 have markers of their own.
        int networkType = type == null ? 0 : type;
        switch (networkType) {
            case 1:
                st = removeMarkers("2");
                break;
            case 2:
                st = removeMarkers("3");
                break;
            case 3:
                st = removeMarkers("4");
                break;
            case 4:
                st = removeMarkers("5");
                break;
            case 10:
                st = removeMarkers("W");
                break;
            default:
                st = removeMarkers("U");
                break;
        }
        return st;
    }
}
