/*
 * Sends diagnostic events and builds countdown timers. Each report method logs a line to
 * logging.Logger under one tag, then looks up a ReportBuilder by event name from ServiceLocator,
 * puts string fields, sets a priority and sends it. Connection and message reports are sampled:
 * they go out only when the extended device param under the bucket key parses to an integer from 0
 * to 9. Web load reports go out on every call. Both timer factories pass 10000L, 120000L and the
 * main looper.
 */
package app.storage;

import app.audio2.Logger;
import app.deviceinfo.DeviceInfoCollector;
import app.di3.ServiceLocator;
import app.log.LogFormatter;
import app.api4.ParamsBuilder;
import app.statistics.ReportBuilder;
import app.text.AppHelper;
import app.socket.MessageLogFilter;
import app.startup.StartupReporter.CountdownTimer;
import app.startup.StartupReporter.NamedCountdownTimer;


import android.os.Build;
import android.os.Looper;

import kotlin.ranges.IntRange;

public final class DiagnosticsReporter {

    public static CountdownTimer createTimeoutHandler() {
        return new CountdownTimer(10000L, 120000L, Looper.getMainLooper());
    }

    /**
     * Appends Build.TYPE, TAGS, MANUFACTURER, MODEL and SDK_INT between label strings, then
     * trimIndent removes the common leading indentation and blank first and last lines before the
     * text is logged at info.
     */
    public static void reportDeviceInfo() {
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("dq-(Per)fRe*por+tHe,lpe-r");
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("\n  (   )   *Bui+ld ,Inf-o:\n.   /   0  -1 DE2BUG3: f4als5e\n 6   7   8 - 9Bui:ld.;TYP<E: "));
        MessageLogFilter.appendTexts(sb, Build.TYPE, "\n  (   )   *- B+uil,d.T-AGS.: ");
        MessageLogFilter.appendTexts(sb, Build.TAGS, "\n  (   )   *- M+anu,fac-tur.er:/ ");
        MessageLogFilter.appendTexts(sb, Build.MANUFACTURER, "\n  (   )   *- M+ode,l: ");
        MessageLogFilter.appendTexts(sb, Build.MODEL, "\n  (   )   *- S+DK:, ");
        String str = AppHelper.removeMarkers("\n  (  ");
        sb.append(Build.VERSION.SDK_INT);
        sb.append(str);
        Logger.info(tag, kotlin.text.StringsKt.trimIndent(sb.toString()));
    }

    public static NamedCountdownTimer createNamedTimeoutHandler(String str) {
        return new NamedCountdownTimer(str, 10000L, 120000L, Looper.getMainLooper());
    }

    /**
     * A missing bucket returns before anything is logged. A bucket that is not numeric makes
     * parseInt throw NumberFormatException, which is not caught here. The report carries duration,
     * code and msg with priority 1.
     */
    public static void reportConnection(long j, int i, String str) {
        String bucketKey = AppHelper.removeMarkers("buc(ket");
        String bucket = DeviceInfoCollector.INSTANCE.getExtendedParams().get(bucketKey);
        // IntRange is inclusive at both ends, so ten bucket values pass.
        IntRange intRange = new IntRange(0, 9);
        Integer bucketValue = bucket != null ? Integer.valueOf(Integer.parseInt(bucket)) : null;
        if (bucketValue == null || !intRange.contains(bucketValue.intValue())) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        MessageLogFilter.appendLongWithText("act(ion):ft*_im+_co,nne-ct,.dur/ati0on:", sb, j, ",co(de:");
        logging.Logger.log("iZ", sb.append(i).append(AppHelper.removeMarkers(",ms(g:")).append(str).toString());
        ParamsBuilder event = ServiceLocator.lookup(AppHelper.removeMarkers("ft_(im_)con*nec+t"));
        String firstKey = AppHelper.removeMarkers("dur(ati)on");
        String firstValue = String.valueOf(j);
        ReportBuilder report = (ReportBuilder) event;
        report.put(firstKey, firstValue);
        report.put(AppHelper.removeMarkers("cod(e"), String.valueOf(i));
        report.put(AppHelper.removeMarkers("msg"), str);
        report.setPriority(1);
        // send runs last, after all fields have been put.
        report.send();
    }

    /**
     * Same bucket gate as reportConnection; the report carries type, code and msg with priority 0.
     */
    public static void reportMessage(int i, String str, String detail) {
        String bucketKey = AppHelper.removeMarkers("buc(ket");
        String bucket = DeviceInfoCollector.INSTANCE.getExtendedParams().get(bucketKey);
        IntRange intRange = new IntRange(0, 9);
        Integer bucketValue = bucket != null ? Integer.valueOf(Integer.parseInt(bucket)) : null;
        if (bucketValue == null || !intRange.contains(bucketValue.intValue())) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        LogFormatter.build("act(ion):ft*_im+_me,ssa-ge_.sen/d,t0ype1:", sb, str, ",co(de:", i);
        logging.Logger.log("iZ", sb.append(AppHelper.removeMarkers(",ms(g:")).append(detail).toString());
        ParamsBuilder event = ServiceLocator.lookup(AppHelper.removeMarkers("ft_(im_)mes*sag+e_s,end"));
        String firstKey = AppHelper.removeMarkers("typ(e");
        ReportBuilder report = (ReportBuilder) event;
        report.put(firstKey, str);
        report.put(AppHelper.removeMarkers("cod(e"), String.valueOf(i));
        report.put(AppHelper.removeMarkers("msg"), detail);
        report.setPriority(0);
        report.send();
    }

    /**
     * No bucket gate here, so each call is logged and sent; the report carries url, duration, code
     * and msg with priority 0.
     */
    public static void reportWebLoad(int i, String str, String detail, long j) {
        StringBuilder sb = new StringBuilder();
        LogFormatter.appendIntWithText("act(ion):ft*_we+b_l,oad-,ur.l:", sb, str, ",du(rat)ion*:");
        logging.Logger.log("iZ",
                sb.append(j).append(AppHelper.removeMarkers(",co(de:")).append(i).append(AppHelper.removeMarkers(",ms(g:")).append(detail)
                .toString());
        ParamsBuilder event = ServiceLocator.lookup(AppHelper.removeMarkers("ft_(web)_lo*ad"));
        String firstKey = AppHelper.removeMarkers("url");
        ReportBuilder report = (ReportBuilder) event;
        report.put(firstKey, str);
        report.put(AppHelper.removeMarkers("dur(ati)on"), String.valueOf(j));
        report.put(AppHelper.removeMarkers("cod(e"), String.valueOf(i));
        report.put(AppHelper.removeMarkers("msg"), detail);
        report.setPriority(0);
        report.send();
    }
}
