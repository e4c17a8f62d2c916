/*
 * Coroutine body that loads one page of video rooms for a LiveWallViewModel, posts the page to its
 * refresh LiveData and saves each returned user to UserRepository, one at a time. The view model's
 * pageIndex is shared state that this body changes before the request. Labels 0, 1 and 2 mark the
 * start, the resume after the page request and the resume after each save. iterator and reqId
 * carry progress across suspensions.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import app.coroutine.intrinsics.CommonUtils;
import app.api3.RecoApi;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.time.MonotonicClock;
import app.user.UserManager;
import app.user.UserRepository;
import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LiveListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Like the other $ fields, create copies this into each new instance, so every launch of the
     * same loader sends the same arguments.
     */
    public final boolean $refresh;
    public final int $pageIndex;
    public final String $tag;
    public final String $query, $source;
    public final LiveWallViewModel $state;
    /**
     * Users of the page not yet saved; it is stored before each suspending save so the loop can
     * continue with the next user.
     */
    public Iterator iterator;
    /**
     * Request id from MonotonicClock, stamped on every user of the page and kept across
     * suspensions.
     */
    public long reqId;
    public int label;

    public LiveListLoader(boolean refresh, LiveWallViewModel state, String tag, int index,
                          String q, String src, Continuation<? super LiveListLoader> continuation) {
        super(2, (Continuation) continuation);
        $refresh = refresh;
        $state = state;
        $tag = tag;
        $pageIndex = index;
        $query = q;
        $source = src;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LiveListLoader($refresh, $state, $tag, $pageIndex, $query, $source, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((LiveListLoader) (Object) create((CoroutineScope) scope, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons intrinsic = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = label;
        boolean refresh = $refresh;
        LiveWallViewModel self = $state;
        Exception failure;
        failed:
        {
            long rid;
            Iterator itr;
            // Label 1 resumes after the page request, label 2 after saving a user.
            if (state == 0) {
                ResultKt.throwOnFailure(result);
                // A refresh restarts paging at page 1; any other call moves to the next page
                // before the request is sent, and steps back again if the request fails or the
                // response is not a success.
                if (refresh) {
                    self.pageIndex = 1;
                } else {
                    self.pageIndex++;
                }
                UserInfo userInfo = UserManager.currentUserInfo();
                String purpose = (userInfo != null) ? userInfo.getPurpose() : null;
                if (purpose == null) purpose = AppHelper.removeMarkers("");

                String interests = (userInfo != null) ? userInfo.getInterests() : null;
                if (interests == null) interests = AppHelper.removeMarkers("");

                String interviewee = CommonUtils.isInterviewee() ? AppHelper.removeMarkers("use(r") : AppHelper.removeMarkers("");
                rid = MonotonicClock.INSTANCE.nextTimestamp();
                try {
                    RecoApi reco = ServiceFactory.getService(RecoApi.class, true, true);
                    this.reqId = rid;
                    label = 1;
                    // Sends the view model's page number and size with this loader's tag, page
                    // index, query and source. rid is sent as well and then stamped on each
                    // returned user.
                    result = reco.listVideoRoomPaging(self.pageIndex, self.pageSize, AppHelper.removeMarkers(""),
                            purpose, interests, interviewee, $tag, rid, $pageIndex, $query, $source, this);
                    if (result == intrinsic) return intrinsic;
                } catch (Exception ex) {
                    // For example, a non-refresh load that moved pageIndex from 2 to 3 puts it
                    // back to 2, so the next call asks for page 3 again.
                    if (!refresh) self.pageIndex--;
                    failure = ex;
                    break failed;
                }
            } else if (state == 1 || state == 2) {
                // Both resume states reuse the stored request id, because the local rid from the
                // first pass is gone after a suspension.
                rid = this.reqId;
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                // A resume after a save skips the response handling and continues the loop with
                // the stored iterator.
                if (state == 2) {
                    itr = this.iterator;
                    ResultKt.throwOnFailure(result);
                } else {
                    if (state == 1) {
                        try {
                            // Only a label 1 resume checks the result here; a first pass arrives
                            // with a response that was returned without suspending.
                            ResultKt.throwOnFailure(result);
                        } catch (Exception ex) {
                            if (!refresh) self.pageIndex--;
                            throw ex;
                        }
                    }
                    BaseResponse<RefreshInfo> resp = (BaseResponse) result;
                    // A non-success response shows the server's own message through errorFlow,
                    // while thrown failures post a fixed text.
                    if (!resp.isSuccess()) {
                        self.errorFlow.postValue(resp.getMsg());
                        if (!refresh) self.pageIndex--;
                        return Unit.INSTANCE;
                    }
                    // If the data object is null this throws into the failure path below, where it
                    // is logged and reported through errorFlow.
                    resp.getData().setRefreshing(refresh);
                    ((MutableLiveData) self.refreshInfoFlow).postValue(resp.getData());
                    List<UserInfo> list = resp.getData().getList();
                    if (list == null) return Unit.INSTANCE;
                    itr = list.iterator();
                }
                while (itr.hasNext()) {
                    UserInfo user = (UserInfo) itr.next();
                    user.setReqId(rid);
                    UserRepository repo = UserRepository.instance;
                    // Iterator, request id and label are stored before every save so a suspended
                    // save resumes with the next user.
                    this.iterator = itr;
                    this.reqId = rid;
                    label = 2;
                    if (repo.saveUserInfo(user, this) == intrinsic) return intrinsic;
                }
                return Unit.INSTANCE;
            } catch (Exception ex) {
                failure = ex;
            }
        }
        // Cancellation is rethrown so it propagates through the coroutine instead of being
        // reported as a load error.
        if (failure instanceof CancellationException) {
            throw (CancellationException) failure;
        }
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Liv(eVi)ewM*ode+l");
        // Any other failure, including one raised while saving a user, is logged with its stack,
        // and a fixed error text goes to errorFlow.
        Logger.logWithStack("loa(dLi)veD*ata+ er,ror-: ", new StringBuilder(), failure, logger, tag);
        self.errorFlow.postValue(AppHelper.removeMarkers("loa(d l)ive* da+ta ,fai-led"));
        return Unit.INSTANCE;
    }
}
