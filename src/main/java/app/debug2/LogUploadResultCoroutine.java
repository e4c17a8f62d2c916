package app.debug2;

import app.analytics2.EventRecord;
import app.audio2.AppLogger;
import app.call4.CallTextHelper;
import app.log3.FlagDefaults;
import app.text.AppHelper;

/**
 * Runs DebugLogUploader.uploadLogs once and only reports failure. The Boolean it yields is not
 * acted on here.
 */
public final class LogUploadResultCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final DebugLogUploader source;

    public LogUploadResultCoroutine(DebugLogUploader debugLogUploader, gSL.is_2<? super LogUploadResultCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.source = debugLogUploader;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new LogUploadResultCoroutine(this.source, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LogUploadResultCoroutine) (Object) create(obj, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        Object result;
        done: {
            Throwable failure;
            failed: {
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(AppHelper
                                .removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        gFD.Kw.iZ(obj);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                } else {
                    gFD.Kw.iZ(obj);
                    DebugLogUploader debugLogUploader = this.source;
                    try {
                        // The label is set before the call, so a resume skips straight to reading
                        // the result.
                        this.label = 1;
                        obj = debugLogUploader.uploadLogs(this);
                        if (obj == suspended) {
                            return suspended;
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                }
                try {
                    // A null or non-Boolean result makes this line throw. That throwable is caught
                    // and reported like an upload error.
                    result = ((Boolean) obj).booleanValue();
                    break done;
                } catch (Throwable e) {
                    failure = e;
                }
            }
            // Wrap the error as a failed result
            result = new gFD.EY_2.ox(failure);
        }
        // The log line uses the error's string form. The event gets only getMessage(), which may
        // be null.
        Throwable error = gFD.EY_2.iZ(result);
        if (error != null) {
            AppLogger.ErrorLogger.e(
                    AppHelper.removeMarkers("Deb(ugR)epo*sit+ory"),
                    AppHelper.removeMarkers("upl(oad) lo*g e+xce,pti-on:. ") + error);
            EventRecord record = new EventRecord(AppHelper.removeMarkers("upl(oad)_lo*g_r+esu,lt"));
            record.put(CallTextHelper.storeAndReturn("onF(ail)ure", record,
                    CallTextHelper.storeAndReturn("0", record, AppHelper.removeMarkers("res(ult"), "typ(e"), "msg"),
                    error.getMessage());
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
        }
        return gFD.ahz.iZ;
    }
}
