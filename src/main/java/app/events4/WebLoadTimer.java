/*
 * Measures how long a web page load takes, keyed by URL. onLoadStart stores a
 * SystemClock.elapsedRealtime timestamp in loadStartTimes. onLoadFinish or onLoadError removes
 * that entry, subtracts it from the current clock and passes the duration to
 * DiagnosticsReporter.reportWebLoad. A finish or error with no stored start only logs a debug
 * message and reports nothing. Because the entry is removed by the first finish or error, a second
 * callback for the same URL also reports nothing.
 */
package app.events4;

import app.storage.DiagnosticsReporter;

import app.audio2.Logger;

import app.core3.AppBootstrap;

import android.os.SystemClock;

import app.text.AppHelper;

import java.util.LinkedHashMap;

/**
 * 页面加载耗时计时器。
 *
 * <p>记录页面开始加载的时间戳，在完成或出错时计算耗时并通过 {@link DiagnosticsReporter} 上报。
 */
public final class WebLoadTimer {

    /**
     * 页面 URL 到加载开始时间戳（毫秒）的映射表。
     *
     * <p>onLoadStart 写入，onLoadFinish/onLoadError 读取并移除。
     */
    public final LinkedHashMap loadStartTimes = new LinkedHashMap<>();

    /**
     * 页面加载完成回调，计算总耗时并上报。
     *
     * <p>如果无对应的开始记录，打印调试日志并返回。
     *
     * @param url 完成加载的页面 URL，为 null 时忽略
     */
    public final void onLoadFinish(String url) {
        if (url == null) return;
        // remove is used rather than get, so each recorded start is reported at most once.
        Long startTime = (Long) this.loadStartTimes.remove(url);
        long startMillis = startTime == null ? 0 : ((long) startTime.longValue());
        // A missing entry is mapped to 0 on the line above and is treated here as no start
        // recorded.
        if (startMillis == 0) {
            Logger.INSTANCE.debug(AppHelper.removeMarkers("Web(Pre)fRe*por+ter"), AppHelper.removeMarkers("not( ca)ll *onL+oad,Sta-rt .whe/n o0nLo1adF2ini3sh"));
            return;
        }

        // Both timestamps come from elapsedRealtime, which is monotonic and ignores wall-clock
        // changes; for example, a start of 10000 and a current value of 10350 give 350 ms.
        long duration = SystemClock.elapsedRealtime() - startMillis;
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Web(Pre)fRe*por+ter"), AppHelper.removeMarkers("on (url) lo*ad +fin,ish- ").concat(url));
        // On the success path 0 is passed as the error code, while onLoadError passes the caller's
        // code and message.
        DiagnosticsReporter.reportWebLoad(0, url, AppHelper.removeMarkers(""), duration);
    }

    /**
     * 页面开始加载回调，记录起始时间戳。
     *
     * @param url 开始加载的页面 URL，为 null 时忽略
     */
    public final void onLoadStart(String url) {
        if (url == null) return;
        long startTime = SystemClock.elapsedRealtime();
        Long startValue = startTime;
        // put replaces any earlier start for the same URL, so if a page starts twice before
        // finishing, the later start is measured.
        this.loadStartTimes.put(url, startValue);
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Web(Pre)fRe*por+ter");
        AppBootstrap.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("on (url) lo*ad +sta,rt ")).append(startTime).append(' '), url, logger, tag);
    }

    /**
     * 页面加载错误回调，计算耗时并上报失败信息。
     *
     * <p>如果无对应的开始记录，打印调试日志并返回，不上报。
     *
     * @param errorCode 错误码
     * @param url 出错页面的 URL，为 null 时忽略
     * @param errorMessage 错误描述文本
     */
    public final void onLoadError(int errorCode, String url, String errorMessage) {
        if (url == null) return;
        Long startTime = (Long) this.loadStartTimes.remove(url);
        long startMillis = startTime == null ? 0 : ((long) startTime.longValue());
        if (startMillis == 0) {
            Logger.INSTANCE.debug(AppHelper.removeMarkers("Web(Pre)fRe*por+ter"), AppHelper.removeMarkers("not( ca)ll *onL+oad,Sta-rt .whe/n o0nLo1adE2rro3r"));
            return;
        }

        // The duration is computed the same way as in onLoadFinish, and the error is reported only
        // when a start was recorded.
        long duration = SystemClock.elapsedRealtime() - startMillis;
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Web(Pre)fRe*por+ter");
        AppBootstrap.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("on (url) lo*ad +err,or ")).append(duration).append(' '), url, logger, tag);
        DiagnosticsReporter.reportWebLoad(errorCode, url, errorMessage, duration);
    }
}
