package app.logs;

import app.result2.Result2;
import app.text.AppHelper;
import app.upload.Logger;

import gFD.K3;
import gFD.Kw;
import gFD.ahz;

import hWJ.EW;

import hiw.Wt_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs feedback upload in two suspending steps: uploadFeedback with the log files, then
 * compressFiles with the crash files. client is resumed once on every path, with status 1 on
 * success or -1 and the exception message on failure.
 */
public final class SubmitCoroutine extends gYv.Fv implements Wt_2 {
    public int state;
    public final EW client;
    public Result2 callback;
    public String batchId;
    public ArrayList uploadedFiles;
    public final LogUploader uploader;
    public final String feedbackId;
    public final List files;

    public SubmitCoroutine(EW cb, gSL.is_2 continuation, LogUploader uploader, String feedbackId, List files) {
        super(2, continuation);
        this.client = cb;
        this.uploader=uploader;
        this.feedbackId=feedbackId;
        this.files=files;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation2) {
        return (gSL.is_2<ahz>) (gSL.is_2) new SubmitCoroutine(client,continuation2,uploader,feedbackId, files);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubmitCoroutine) (Object) create(obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ArrayList arrayList;
        String str;
        Result2 result;
        Object coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.state;

        Result2 result3;
        Exception e;

        Result2 result2;
        if (i == 0) {
            Kw.iZ(obj);
            result3 = new Result2();
            try {
                String reportEventTag = AppHelper.removeMarkers("fl_(apm)_st*art");
                ChatUtils.reportEvent(reportEventTag, new K3(AppHelper.removeMarkers("fee(dba)ck_*id"), feedbackId), new K3(AppHelper.removeMarkers("pag(e_f)rom"), AppHelper.removeMarkers("1")));
                StringBuilder builder = new StringBuilder();
                builder.append(hz5.iq.Default.up(1000, 9999));
                builder.append(AppHelper.removeMarkers("_"));
                builder.append(System.currentTimeMillis());
                // The batch id is that number, an underscore and the current millis; it and the
                // crash list are saved to fields because locals do not survive suspension.
                String str2 = builder.toString();

                ArrayList arrayList2 = LogUploader.collectLogFiles(uploader, files);
                ArrayList uploadedFiles = LogUploader.collectCrashFiles(uploader, files);
                this.callback = result3;
                this.batchId = str2;
                this.uploadedFiles = uploadedFiles;
                // State 1 means resume after uploadFeedback; returning the suspended marker hands
                // control back until then.
                this.state = 1;

                if (uploader.uploadFeedback(arrayList2, str2, feedbackId, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                arrayList = uploadedFiles;
                result2 = result3;
                str=str2;
            } catch (Exception e3) {
                e = e3;
                result = result3;
                Logger.INSTANCE.error(uploader.getTag(), "72989b" + e.getMessage(), e);
                result.setMsg(e.getMessage());
                result.setStatus(-1);
                client.resumeWith(result);
                return ahz.iZ;
            }
        } else {
            result = this.callback;
            if (i != 1) {
                if (i != 2) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    Kw.iZ(obj);
                    result.setStatus(new Integer(1));
                    result.setMsg(AppHelper.removeMarkers("suc(ces)s"));
                } catch (Exception e5) {
                    e = e5;
                    Logger.INSTANCE.error(uploader.getTag(), "72989b" + e.getMessage(), e);
                    result.setMsg(e.getMessage());
                    result.setStatus(-1);
                }
                client.resumeWith(result);
                return ahz.iZ;
            }
            // Resuming after uploadFeedback restores the saved values and falls through to the
            // compress step.
            ArrayList arrayList3 = this.uploadedFiles;
            str = this.batchId;
            try {
                Kw.iZ(obj);
                result2 = result;
                arrayList = arrayList3;
            } catch (Exception e4) {
                e = e4;
                Logger.INSTANCE.error(uploader.getTag(), "72989b" + e.getMessage(), e);
                result.setMsg(e.getMessage());
                result.setStatus(-1);
                client.resumeWith(result);
                return ahz.iZ;
            }
        }
        result = result2;
        try {
            // Only the result is still needed after compressFiles, so the other saved fields are
            // cleared before state 2.
            this.callback = result2;
            this.batchId = null;
            this.uploadedFiles = null;
            this.state = 2;

            if (uploader.compressFiles(arrayList, str, feedbackId,this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            result.setStatus(new Integer(1));
            result.setMsg(AppHelper.removeMarkers("suc(ces)s"));
        } catch (Exception e6) {
            e = e6;
            Logger.INSTANCE.error(uploader.getTag(), "72989b" + e.getMessage(), e);
            result.setMsg(e.getMessage());
            result.setStatus(-1);
        }
        client.resumeWith(result);
        return ahz.iZ;
    }
}
