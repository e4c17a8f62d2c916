/*
 * Coroutine body that fetches one page of recommended videos and reports the outcome through
 * RecoVideoListViewModel's live data, a toast and an analytics event. State 0 creates a RecoApi
 * through ServiceFactory, sets state 1 and calls getRecoVideos; state 1 resumes with that
 * response. Labeled blocks route control. A handled response leaves through done. Any exception in
 * the request, on resumption or while handling the response jumps out of failed into shared error
 * handling, which logs, sets statusCode to 1 and sends an error event. Values are posted, so
 * observers may see them after this returns.
 */
package app.home;

import android.text.TextUtils;

import app.analytics2.EventRecord;
import app.api3.RecoApi;
import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.log3.FlagDefaults;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.text.AppHelper;
import app.call4.CallTextHelper;

import com.alnera.video.vibe.R;

import java.util.ArrayList;

public final class FetchRecoVideosJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed unchanged to getRecoVideos.
     */
    public final int pageNumber;
    public final RecoVideoListViewModel viewModel;
    /**
     * Sent only as a parameter of the analytics events; the request itself does not use it.
     */
    public final String userId;
    public int state;

    public FetchRecoVideosJob(int i, RecoVideoListViewModel recoVideoListViewModel, String str, Continuation<? super FetchRecoVideosJob> continuation) {
        super(2, (Continuation) continuation);
        this.pageNumber = i;
        this.viewModel = recoVideoListViewModel;
        this.userId = str;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        RecoVideoListViewModel recoVideoListViewModel = this.viewModel;
        String str = this.userId;
        return (Continuation<Unit>) (Continuation) new FetchRecoVideosJob(this.pageNumber, recoVideoListViewModel, str, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object object) {
        return ((FetchRecoVideosJob) (Object) create((CoroutineScope) p1, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        // Read into locals because both the response path and the error path use them after the
        // labeled blocks.
        String userId = this.userId;
        RecoVideoListViewModel viewModel = this.viewModel;
        done: {
            Exception exception;
            failed: {
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        // On resume, a failed call is rethrown here and caught, so it takes the
                        // same error path as an exception from the request.
                        ResultKt.throwOnFailure(object);
                    } catch (Exception e) {
                        exception = e;
                        break failed;
                    }
                } else {
                    // This check sits outside the try, so a failure passed in at state 0
                    // propagates instead of reaching the error path.
                    ResultKt.throwOnFailure(object);
                    try {
                        RecoApi recoApi = ServiceFactory.create(RecoApi.class, true, true);
                        int pageNumber = this.pageNumber;
                        // Must be set before the call so a suspended call resumes in the state-1
                        // branch.
                        this.state = 1;
                        object = recoApi.getRecoVideos(pageNumber, this);
                        if (object == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    } catch (Exception e) {
                        exception = e;
                        break failed;
                    }
                }
                try {
                    BaseResponse baseResponse = (BaseResponse) object;
                    Logger.INSTANCE.d(AppHelper.decode("dq-(Vid)eoF*low+ing,Vie-wMo.del"),
                            AppHelper.decode("get(Rec)oVi*deo+s,r,esu-lt=") + baseResponse);
                    if (baseResponse.isSuccess()) {
                        // The data is cast without a null check; if it is null, isEmpty throws and
                        // control lands in the error path.
                        ArrayList arrayList = (ArrayList) baseResponse.getData();
                        // An empty page is signalled with statusCode 1, the same value the error
                        // path posts, and videoList is not updated.
                        if (arrayList.isEmpty()) {
                            viewModel.statusCode.postValue(new Integer(1));
                        } else {
                            viewModel.videoList.postValue(arrayList);
                        }
                    } else {
                        String msg = baseResponse.getMsg();
                        // Falls back to the network error string when the server message is null
                        // or empty.
                        String text = TextUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.net_work_err) : msg;
                        Lazy toastLazy = ToastUtils.lazyInstance;
                        ToastUtils.showShortToast(text);
                    }
                    // Sent for successful and unsuccessful responses alike, with the response
                    // status; only the exception path sends no status.
                    EventRecord eventRecord = new EventRecord(AppHelper.decode("vid(eo_)flo*w"));
                    eventRecord.putParam(AppHelper.decode("sub(_ty)pe"), AppHelper.decode("vid(eo_)req*ues+t"));
                    eventRecord.putParam(AppHelper.decode("uid"), userId);
                    eventRecord.putParam(AppHelper.decode("sta(tus"), String.valueOf(baseResponse.getStatus()));
                    FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
                    // Skips the error handling below.
                    break done;
                } catch (Exception e) {
                    exception = e;
                }
            }
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.decode("dq-(Vid)eoF*low+ing,Vie-wMo.del");
            Logger.logWithStack("get(ImM)ode*lLi+st,,err-or=", new StringBuilder(), exception, logger, tag);
            // Observers get the same value 1 as for an empty page.
            viewModel.statusCode.postValue(new Integer(1));
            EventRecord eventRecord = new EventRecord(AppHelper.decode("vid(eo_)flo*w"));
            // The error event carries the exception's string form where the response path puts the
            // status.
            eventRecord.putParam(CallTextHelper.storeAndReturn("vid(eo_)req*ues+t", eventRecord, AppHelper.decode("sub(_ty)pe"), "err(or"),
                    String.valueOf(exception));
            eventRecord.putParam(AppHelper.decode("uid"), userId);
            FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
        }
        return Unit.INSTANCE;
    }
}
