/*
 * Coroutine that requests an income report for $targetUid and $source through UserApi and, on a
 * successful response, stores the response data in the given store's liveData. Failed responses
 * are ignored. Exceptions from creating the service, from the request or from reading the response
 * are printed and swallowed, so the job finishes with Unit. Label 1 marks the resume after the
 * request suspended.
 */
package app.home;

import app.api3.UserApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import androidx.lifecycle.MutableLiveData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReportCallJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final String $targetUid;
    public final String $source;
    /**
     * The store whose liveData field receives the report; it is written only on success.
     */
    public final AnchorDailyIncomeStore $liveData;

    public ReportCallJob(String str, String str2, AnchorDailyIncomeStore anchorDailyIncomeStore, Continuation<? super ReportCallJob> continuation) {
        super(2, (Continuation) continuation);
        this.$targetUid = str;
        this.$source = str2;
        this.$liveData = anchorDailyIncomeStore;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        done: {
            Throwable th;
            failed: {
                // Label 1 continues with the response delivered in $result; labels above 1 are
                // rejected.
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e) {
                        th = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure($result);
                    try {
                        UserApi userApi = ServiceFactory.create(UserApi.class, true, true);
                        String str = this.$targetUid;
                        String str2 = this.$source;
                        this.label = 1;
                        $result = userApi.getAnchorIncomeReport(str, str2, this);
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
                    // Only a success writes; setValue delivers the value synchronously, and
                    // LiveData requires it on the main thread, so the job has to be launched
                    // there.
                    if (baseResponse.isSuccess()) {
                        ((MutableLiveData) this.$liveData.liveData).setValue(baseResponse.getData());
                    }
                    break done;
                } catch (Exception e) {
                    th = e;
                }
            }
            // Covers failures from either step; nothing is stored, so observers keep the previous
            // report.
            th.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReportCallJob) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        String source = this.$source;
        AnchorDailyIncomeStore liveData = this.$liveData;
        // label is not copied, so the new job starts again from the request.
        return (Continuation<Unit>) (Continuation) new ReportCallJob(this.$targetUid, source, liveData, (Continuation) continuation);
    }
}
