package app.home;

import app.api3.UserApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;

/**
 * Reports a call to a target user. On success, the response data goes to the store's liveData.
 */
public final class ReportCallJob extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final String $targetUid;
    public final String $source;
    public final AnchorDailyIncomeStore $liveData;

    public ReportCallJob(String str, String str2, AnchorDailyIncomeStore anchorDailyIncomeStore, gSL.is_2<? super ReportCallJob> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$targetUid = str;
        this.$source = str2;
        this.$liveData = anchorDailyIncomeStore;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        gVS.iZ coroutine_suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        done: {
            Throwable th;
            failed: {
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        gFD.Kw.iZ($result);
                    } catch (Exception e) {
                        th = e;
                        break failed;
                    }
                } else {
                    gFD.Kw.iZ($result);
                    try {
                        UserApi userApi = ServiceFactory.create(UserApi.class, true, true);
                        String str = this.$targetUid;
                        String str2 = this.$source;
                        this.label = 1;
                        $result = userApi.reportCall(str, str2, this);
                        if ($result == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                    } catch (Exception e) {
                        th = e;
                        break failed;
                    }
                }
                try {
                    BaseResponse baseResponse = (BaseResponse) $result;
                    // A response that is not a success is dropped without any message.
                    if (baseResponse.isSuccess()) {
                        ((androidx.lifecycle.aI6) this.$liveData.liveData).zq(baseResponse.getData());
                    }
                    break done;
                } catch (Exception e) {
                    th = e;
                }
            }
            // Network or parsing exceptions are only printed, so the store keeps its previous
            // value.
            th.printStackTrace();
        }
        return gFD.ahz.iZ;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReportCallJob) (Object) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
        // Builds a new job with the same target, source and store for each start.
        String source = this.$source;
        AnchorDailyIncomeStore liveData = this.$liveData;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ReportCallJob(this.$targetUid, source, liveData, (gSL.is_2) continuation);
    }
}
