package app.call9;

import app.api3.CallApi;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;

/**
 * Sends a recall request with the command's scene and the user's uid. Any exception ends the task
 * with no result, whether it is thrown at the start or delivered on resume.
 */
public final class CallBackReportTask extends Fv implements Wt_2 {
    public int label;
    public final CallBackCmd $callBackCmd;
    public final UserInfo $userInfo;

    public CallBackReportTask(CallBackCmd callBackCmd, UserInfo userInfo, gSL.is_2<? super CallBackReportTask> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$callBackCmd = callBackCmd;
        this.$userInfo = userInfo;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new CallBackReportTask(this.$callBackCmd, this.$userInfo, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CallBackReportTask) (Object) create((aUu) obj, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ random = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            Kw.iZ(obj);
            try {
                CallApi callApi = ServiceFactory.getService(CallApi.class, true, true);
                String scene = this.$callBackCmd.getScene();
                // A null uid throws here, and the catch below swallows it.
                String uid = this.$userInfo.getUid().toString();
                this.label = 1;
                obj = callApi.recallCall(scene, uid, this);
                if (obj == random) {
                    return random;
                }
            } catch (Exception unused) {
                return ahz.iZ;
            }
        } else if (label == 1) {
            // A failed request arrives here as an exception on resume and is swallowed the same
            // way.
            try {
                Kw.iZ(obj);
            } catch (Exception unused) {
                return ahz.iZ;
            }
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            BaseResponse baseResponse = (BaseResponse) obj;
        } catch (Exception unused) {
        }
        return ahz.iZ;
    }
}
