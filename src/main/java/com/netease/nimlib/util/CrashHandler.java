/*
 * Installs a process-wide default uncaught-exception handler that wraps whichever handler was set
 * before it. On a crash it turns the throwable into a stack string. Only when that string contains
 * both marker-derived substrings does it log a tagged error and send a crash runtime track with
 * the message, the stack and the tag. It then passes the exception to the previous handler, if
 * there was one. Each stage has its own try, so a failure while logging or reporting cannot stop
 * that hand-off.
 */
package com.netease.nimlib.util;

import android.content.Context;
import android.util.Log;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.model.RuntimeEvent;
import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.sdk.util.NIMUtil;

public class CrashHandler {

    /**
     * 注册异常捕获器，异常产生后的回调中捕获，任意捕获处理过程都try起来
     * @param context 上下文
     */
    public static void installCrashHandler(final Context context) {
        // Captured before the replacement so the chain is kept. It is null when no handler was set
        // earlier, which the check at the end handles.
        final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // 如果是SDK内部异常则进行处理和上报，非SDK内部异常不处理
                try {
                    String stack = Log.getStackTraceString(e);

                    // Both substrings must appear. Any other crash skips logging and reporting and
                    // goes straight to the previous handler.
                    if (stack.contains(AppHelper.removeMarkers("com(.ne)tea*se")) && stack.contains(AppHelper.removeMarkers("nim"))) {

                        // The tag joins the package name, the thread name and the process name
                        // from NIMUtil, so the log line shows where the crash happened.
                        String crashTag = AppHelper.removeMarkers("***(***)*******+* c,ras-h *.***/***0***1***2\n**3 Th4rea5d: ") + context.getPackageName() + AppHelper.removeMarkers("/") + t.getName() + AppHelper.removeMarkers("   (Pro)ces*s: ") + NIMUtil.getProcessName(context) + AppHelper.removeMarkers(" **");

                        Logger.logErrorWithException(AppHelper.removeMarkers("APP"), crashTag, e);

                        StringUtil2.compactUuid();
                        TrackReporter.reportRuntimeTrack(RuntimeEvent.CRASH, e.getMessage(), stack, crashTag);
                    }

                } catch (Throwable t2) {
                    // Swallowed so that the delegation below still runs.
                    Logger.logErrorWithException(AppHelper.removeMarkers("Nim(Cra)shH*and+ler"), AppHelper.removeMarkers("cat(ch )ign*ore+d:") + t2, t2);
                }

                // 系统默认异常处理流程
                try {
                    // When no handler existed before installation, the exception ends here.
                    if (defaultExceptionHandler != null) {
                        defaultExceptionHandler.uncaughtException(t, e);
                    }
                } catch (Throwable t2) {
                    Logger.logErrorWithException(AppHelper.removeMarkers("Nim(Cra)shH*and+ler"), AppHelper.removeMarkers("cat(ch )in *def+:") + t2, t2);
                }
            }
        });
    }

}
