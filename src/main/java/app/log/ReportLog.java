/*
 * Collects timestamped debug messages in a static list, only after the runtime is initialized and
 * only when its config enables debug mode; otherwise each message is dropped.
 */
package app.log;

import app.config6.LogConfig;
import app.context.AppRuntime;
import app.text.AppHelper;

import java.util.ArrayList;

public final class ReportLog {

    public static final ArrayList<String> timeLog = new ArrayList<>();

    public static void logTime(String msg) {
        if (AppRuntime.Companion.getInitialized()) {
            LogConfig config = AppRuntime.Companion.getInstance().getConfig();
            if (config != null && config.debugMode) {
                // 记录带时间戳的消息
                timeLog.add(AppHelper.removeMarkers("tim(e: ") + System.currentTimeMillis() + AppHelper.removeMarkers(" ->( ") + msg);
            }
        }
    }
}
