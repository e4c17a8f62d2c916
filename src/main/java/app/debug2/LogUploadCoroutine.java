package app.debug2;

import app.audio2.AppLogger;
import app.logging.ExceptionLogHelper;
import app.text.AppHelper;

/**
 * Runs LogExporter.exportLogs once. Any exception it throws is logged and swallowed, so the body
 * always finishes with the unit value.
 */
public final class LogUploadCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final LogExporter source;

    public LogUploadCoroutine(LogExporter logExporter, gSL.is_2<? super LogUploadCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.source = logExporter;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new LogUploadCoroutine(this.source, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LogUploadCoroutine) (Object) create(obj, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        // label 0: first run, label 1: resumed after the export suspended
        done: {
            Exception exception;
            if (label != 0) {
                if (label != 1) {
                    // Only reachable if the state machine is resumed with a label it never set.
                    throw new IllegalStateException(AppHelper
                            .removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    gFD.Kw.iZ(obj);
                    break done;
                } catch (Exception e) {
                    exception = e;
                }
            } else {
                gFD.Kw.iZ(obj);
                try {
                    LogExporter logExporter = this.source;
                    // The label is set before the call. If exportLogs suspends, the resumed run
                    // then takes the label-1 branch instead of starting the export again.
                    this.label = 1;
                    if (LogExporter.exportLogs(logExporter, this) == suspended) {
                        return suspended;
                    }
                    break done;
                } catch (Exception e) {
                    exception = e;
                }
            }
            AppLogger errorLogger = AppLogger.ErrorLogger;
            String tag = AppHelper.removeMarkers("Log(Han)dle*r");
            ExceptionLogHelper.logException("han(dle)Loc*alL+ogs, ex-cep.tio/n: ", new StringBuilder(), exception,
                    errorLogger, tag);
        }
        return gFD.ahz.iZ;
    }
}
