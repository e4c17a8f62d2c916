package app.call9;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;
import hWJ.bDy_2;
import hWJ.wb;

import hiw.Wt_2;

import app.text.AppHelper;

/**
 * Moves the report onto the IO dispatcher and waits for it to finish. The report's result is
 * discarded.
 */
public final class CallBackReporter extends Fv implements Wt_2 {
    public int label;
    public final CallBackCmd $callBackCmd;
    public final UserInfo $userInfo;

    public CallBackReporter(CallBackCmd callBackCmd, UserInfo userInfo, gSL.is_2<? super CallBackReporter> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$callBackCmd = callBackCmd;
        this.$userInfo = userInfo;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new CallBackReporter(this.$callBackCmd, this.$userInfo, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CallBackReporter) (Object) create((aUu) obj, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ random = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        // Resume points are 0 on first run and 1 after the report returns. Any other label is an
        // illegal resume.
        if (label == 0) {
            Kw.iZ(obj);
            h4r.ox ioDispatcher = bDy_2.c3;
            CallBackReportTask callBackReportTask = new CallBackReportTask(this.$callBackCmd, this.$userInfo, null);
            this.label = 1;
            if (wb.qD(ioDispatcher, callBackReportTask, this) == random) {
                return random;
            }
        } else if (label == 1) {
            Kw.iZ(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return ahz.iZ;
    }
}
