/*
 * Turns one error report into the analytics parameter map and tag used by the AnalyticsBase
 * pipeline. The constructor only stores the six values, and getParams maps each one to a fixed
 * key. The error's stack trace is rendered to text only when getParams is called.
 */
package app.report;

import app.report2.AnalyticsBase;
import kotlin.collections.MapsKt;
import app.fileutil.AppUtils;
import kotlin.Pair;
import app.text.AppHelper;

import java.util.Map;

public final class ErrorReportPayload extends AnalyticsBase {
    public final int result;
    public final String extra0;
    public final String extra1;
    public final String sourcePath;
    public final Throwable error;
    public final String source;
    public final String tag = AppHelper.removeMarkers("fl_(dom)ain*_re+pla,ce_-req.ues/t_r0esu1lt");

    public ErrorReportPayload(int i, String str, String str2, String str3, Throwable th, String str4) {
        this.result = i;
        this.extra0 = str;
        this.extra1 = str2;
        this.sourcePath = str3;
        this.error = th;
        this.source = str4;
    }

    @Override
    public final Map<String, String> getParams() {
        // Six slots, one per field; the order here is the order the returned map iterates in.
        Pair[] pairArr = new Pair[6];
        pairArr[0] = new Pair(AppHelper.removeMarkers("res(ult"), String.valueOf(this.result));
        pairArr[1] = new Pair(AppHelper.removeMarkers("ext(0"), this.extra0);
        // A null extra1 is replaced by the helper's fallback string, so the entry is always
        // present. extra0 and source are stored as given, even when null.
        pairArr[2] = new Pair(AppHelper.removeMarkers("ext(1"), this.extra1 != null ? this.extra1 : AppHelper.removeMarkers(""));
        pairArr[3] = new Pair(AppHelper.removeMarkers("sou(rce)_pa*th"), this.sourcePath != null ? this.sourcePath : AppHelper.removeMarkers(""));
        // A null error skips stack-trace rendering and gets the same fallback as other missing
        // values; otherwise the full trace text becomes the message.
        String errorMessage = this.error != null ? AppUtils.stackTraceToString(this.error) : null;
        pairArr[4] = new Pair(AppHelper.removeMarkers("err(or_)mes*sag+e"), errorMessage != null ? errorMessage : AppHelper.removeMarkers(""));
        pairArr[5] = new Pair(AppHelper.removeMarkers("sou(rce"), this.source);
        // Kotlin's toMap keeps the array order, so the result is a LinkedHashMap of the six pairs.
        return MapsKt.toMap(pairArr);
    }

    @Override
    public final String getTag() {
        return this.tag;
    }
}
