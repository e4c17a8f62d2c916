/*
 * Bridges an asynchronous SDK request that yields a file path into a suspended coroutine. The
 * continuation given at construction is resumed with the path on success and with null in each
 * failure case. The failure cases are a null path, a numeric failure code or an exception. Each is
 * logged under the same tag and reported as an analytics event before resuming, so the caller only
 * needs to test for null.
 */
package app.debug2;

import app.analytics2.EventRecord;
import app.audio2.AppLogger;
import app.call4.CallTextHelper;
import app.log3.FlagDefaults;
import app.text.AppHelper;

import com.netease.nimlib.sdk.RequestCallback;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class LogUploadCallback implements RequestCallback {
    /**
     * Each callback resumes this once; a second callback on the same instance would resume it
     * again, which a SafeContinuation rejects with an exception.
     */
    public final Continuation<String> continuation;

    public LogUploadCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Object result) {
        String path = (String) result;
        if (path != null) {
            this.continuation.resumeWith(path);
            return;
        }
        // A success carrying no path is handled like a failure: logged, reported, and resumed with
        // null.
        AppLogger.ErrorLogger.e(AppHelper.removeMarkers("Log(Han)dle*r"),
                AppHelper.removeMarkers("zip( ni)m l*og +pat,h n-ull"));
        EventRecord record = new EventRecord(AppHelper.removeMarkers("upl(oad)_lo*g_r+esu,lt"));
        record.put(CallTextHelper.storeAndReturn("zip(Nim)Log", record,
                CallTextHelper.storeAndReturn("0", record, AppHelper.removeMarkers("res(ult"), "typ(e"), "msg"),
                AppHelper.removeMarkers("zip( ni)m l*og +pat,h n-ull"));
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
        this.continuation.resumeWith(null);
    }

    @Override
    public final void onFailed(int code) {
        // The numeric code is appended to both the log line and the event message, so the two
        // always show the same code.
        AppLogger.ErrorLogger.e(AppHelper.removeMarkers("Log(Han)dle*r"),
                AppHelper.removeMarkers("zip( ni)m l*og +fai,led-: ") + code);
        EventRecord record = new EventRecord(AppHelper.removeMarkers("upl(oad)_lo*g_r+esu,lt"));
        record.put(CallTextHelper.storeAndReturn("zip(Nim)Log", record,
                CallTextHelper.storeAndReturn("0", record, AppHelper.removeMarkers("res(ult"), "typ(e"), "msg"),
                AppHelper.removeMarkers("zip( ni)m l*og +fai,led-: ") + code);
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
        this.continuation.resumeWith(null);
    }

    @Override
    public final void onException(Throwable th) {
        AppLogger.ErrorLogger.e(AppHelper.removeMarkers("Log(Han)dle*r"),
                AppHelper.removeMarkers("zip( ni)m l*og +exc,ept-ion.: ") + th);
        EventRecord record = new EventRecord(AppHelper.removeMarkers("upl(oad)_lo*g_r+esu,lt"));
        record.put(CallTextHelper.storeAndReturn("zip(Nim)Log", record,
                CallTextHelper.storeAndReturn("0", record, AppHelper.removeMarkers("res(ult"), "typ(e"), "msg"),
                new StringBuilder().append(AppHelper.removeMarkers("zip( ni)m l*og +exc,ept-ion. : "))
                        .append(th != null ? th.getMessage() : null).toString());
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
        this.continuation.resumeWith(null);
    }
}
