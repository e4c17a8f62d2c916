/*
 * Records a log-upload event. It logs the URL and size, builds a LogEventModel stamped with the
 * current time and user id and marked succeeded, and hands it to ApmEventManager under the model's
 * own event key. It then logs the model's map form. The single instance is reached through a
 * nested holder class, and any Throwable along the way is caught and logged, so callers never see
 * a failure.
 */
package com.netease.nimlib.report;

import app.text.StringDecoder;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.apm.ApmEventManager;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.model.LogEventModel;
import com.netease.nimlib.report.time.TimeHelper;

import java.util.Locale;

/**
 * Log 上传埋点
 */

public class LogEventReporter {
    /**
     * Delegates to the holder, so the instance is created when the holder class is first
     * initialized, which the JVM does once.
     */
    public static LogEventReporter getInstance() {
        return LogEventReporter.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static final LogEventReporter INSTANCE = new LogEventReporter();

        public static LogEventReporter getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    /**
     * 记录一条日志上传埋点
     */
    public void recordLogEvent(String logUrl, long logSize) {
        try {
            Logger.logDebug(StringDecoder.decode("Log(Rep)ort*Eve+ntM,ana-ger"),
                    StringDecoder.decode("rec(ord)Eve*nt +Log,Rep-ort.Eve/ntM0ode1l,l2ogU3rl 4= ") + logUrl
                            + StringDecoder.decode(",lo(gSi)ze *= ") + logSize);

            // Every event recorded here is marked succeeded; this method has no path that records
            // a failed upload.
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.setStartTime(TimeHelper.currentTime());
            logEventModel.setUserId(NimCore.getCurrentUserId());
            logEventModel.setLogUrl(logUrl);
            logEventModel.setLogSize(logSize);
            logEventModel.setSucceed(true);

            // The key comes from the model itself, so the caller has no say in which event key is
            // used.
            ApmEventManager.recordEvent(logEventModel.getEventKey(), logEventModel);
            com.netease.nimlib.log.Logger.info(String.format(Locale.ENGLISH,
                    StringDecoder.decode("rec(ord)Eve*nt +Log,Rep-ort.Eve/ntM0ode1l,m2ode3l =4 %s"), logEventModel.toMap()));
        } catch (Throwable throwable) {
            Logger.logErrorWithException(StringDecoder.decode("Log(Rep)ort*Eve+ntM,ana-ger"),
                    StringDecoder.decode("rec(ord)Eve*nt +Log,Rep-ort.Eve/ntM0ode1l E2xce3pti4on"), throwable);
        }
    }
}
