/*
 * Loads one page of the live room list as the coroutine launched by LiveListViewModel.loadUsers.
 * It resets or advances viewModel.liveListPage and requests that page from
 * RecoApi.listTagVideoRoomPaging, tagged with a fresh MonotonicClock timestamp. On success it
 * switches to the main dispatcher to run ChannelResolver, then stores every returned user through
 * UserRepository.saveUserInfo, one at a time. A failed request or unsuccessful response rolls the
 * page back for non-refresh loads. Every failure except cancellation ends with a message on
 * liveErrorData.
 */
package app.live2;

import app.user.UserRepository;

import app.audio2.Logger;

import app.api3.RecoApi;

import app.logging.ServiceFactory;

import app.net4.BaseResponse;

import app.text.AppHelper;

import app.time.MonotonicClock;

import app.user.UserManager;

import app.coroutine.intrinsics.CommonUtils;

import app.logs.LogAppender;

import app.offline.resource.LogUtil;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlinx.coroutines.scheduling.DefaultScheduler;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LiveListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the request, 1 after listTagVideoRoomPaging, 2 after ChannelResolver,
     * 3 after saving one user; any other value throws IllegalStateException.
     */
    public int state;
    /**
     * Request timestamp kept across suspensions, so each saved user is stamped with the id of the
     * request that returned it.
     */
    public long reqId;
    /**
     * Holds the successful BaseResponse while suspended in state 2 and the user iterator while
     * suspended in state 3.
     */
    public Object pendingResult;
    /**
     * True resets paging to page 1 and makes ChannelResolver clear liveUsers; false requests the
     * next page and appends.
     */
    public final boolean refresh;
    public final LiveListViewModel viewModel;
    public final String source;
    public final String scene;
    /**
     * Optional; forwarded to ChannelResolver, which calls it with the response data on the main
     * thread. loadUsers passes null.
     */
    public final Function1<RefreshInfo<UserInfo>, Unit> onResult;

    public LiveListLoader(boolean z, LiveListViewModel liveListViewModel, String str, String str2, Function1<? super RefreshInfo<UserInfo>, Unit> function1, Continuation<? super LiveListLoader> continuation2) {
        super(2, (Continuation) continuation2);
        this.refresh = z;
        this.viewModel = liveListViewModel;
        this.source = str;
        this.scene = str2;
        this.onResult = (Function1<RefreshInfo<UserInfo>, Unit>) (Function1) function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new LiveListLoader(this.refresh, this.viewModel, this.source, this.scene, this.onResult, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LiveListLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objIntrinsics = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        LiveListViewModel liveListViewModel = this.viewModel;
        // The labelled blocks implement the resume points. Each state branch breaks forward to the
        // step after its suspension, failed collects an exception for the shared handler, and done
        // jumps straight to the return.
        done: {
            Exception e;
            failed: {
                long j;
                Iterator it;
                iterate: {
                    BaseResponse baseResponse;
                    applied: {
                        Object response;
                        if (i != 0) {
                            if (i != 1) {
                                if (i != 2) {
                                    if (i != 3) {
                                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                    }
                                    j = this.reqId;
                                    it = (Iterator) this.pendingResult;
                                    try {
                                        // throwOnFailure rethrows an exception delivered by the
                                        // resumed saveUserInfo call, so it reaches the error
                                        // handler instead of continuing the loop.
                                        ResultKt.throwOnFailure(obj);
                                        break iterate;
                                    } catch (Exception e1) {
                                        e = e1;
                                        break failed;
                                    }
                                }
                                j = this.reqId;
                                baseResponse = (BaseResponse) this.pendingResult;
                                try {
                                    ResultKt.throwOnFailure(obj);
                                    break applied;
                                } catch (Exception e1) {
                                    e = e1;
                                    break failed;
                                }
                            }
                            j = this.reqId;
                            try {
                                // Resuming from the request: a failed call arrives as the result
                                // and is rethrown here. A non-refresh load then undoes its page
                                // increment, so the next load asks for the same page again.
                                ResultKt.throwOnFailure(obj);
                                response = obj;
                            } catch (Exception e1) {
                                if (!refresh) {
                                    liveListViewModel.liveListPage--;
                                }
                                e = e1;
                                break failed;
                            }
                        } else {
                            ResultKt.throwOnFailure(obj);
                            // Example: with liveListPage at 2, a refresh sets it to 1, while a
                            // non-refresh load sets it to 3 and requests page 3; if that request
                            // fails, the page goes back to 2.
                            if (refresh) {
                                liveListViewModel.liveListPage = 1;
                            } else {
                                liveListViewModel.liveListPage++;
                            }
                            Logger logger = Logger.INSTANCE;
                            String logTag = liveListViewModel.logTag;
                            LogAppender.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("pag(eSi)ze=")), liveListViewModel.liveListPage, logger, logTag);
                            UserInfo userInfoCurrentUserInfo = UserManager.currentUserInfo();
                            String purpose;
                            // A missing user or missing purpose falls back to the fixed value from
                            // AppHelper.removeMarkers; interests below work the same way.
                            if (userInfoCurrentUserInfo == null || (purpose = userInfoCurrentUserInfo.getPurpose()) == null) {
                                purpose = AppHelper.removeMarkers("");
                            }
                            String interests;
                            if (userInfoCurrentUserInfo == null || (interests = userInfoCurrentUserInfo.getInterests()) == null) {
                                interests = AppHelper.removeMarkers("");
                            }
                            String listType = CommonUtils.isInterviewee() ? AppHelper.removeMarkers("use(r") : AppHelper.removeMarkers("");
                            // A new timestamp per load becomes the request id sent with the call
                            // and later stamped onto each returned user.
                            j = MonotonicClock.INSTANCE.nextTimestamp();
                            try {
                                RecoApi recoApi = ServiceFactory.getService(RecoApi.class, true, true);
                                int i2 = liveListViewModel.liveListPage;
                                int i3 = liveListViewModel.pageSize;
                                String emptyArg = AppHelper.removeMarkers("");
                                String source = this.source;
                                String scene = this.scene;
                                // reqId and state are stored before the call because it may
                                // suspend, and the state-1 branch reads them back when it resumes.
                                this.reqId = j;
                                this.state = 1;
                                response = recoApi.listTagVideoRoomPaging(i2, i3, emptyArg, purpose, interests, listType, scene, source, j, this);
                                // COROUTINE_SUSPENDED means the response arrives later through
                                // another invokeSuspend call with state 1; any other value is the
                                // response itself.
                                if (response == objIntrinsics) {
                                    return objIntrinsics;
                                }
                            } catch (Exception e1) {
                                if (!refresh) {
                                    liveListViewModel.liveListPage--;
                                }
                                e = e1;
                                break failed;
                            }
                        }
                        try {
                            baseResponse = (BaseResponse) response;
                            // An unsuccessful response posts the server message to liveErrorData
                            // and undoes the page increment for non-refresh loads. The load then
                            // ends normally without touching liveUsers.
                            if (!baseResponse.isSuccess()) {
                                liveListViewModel.liveErrorData.postValue(baseResponse.getMsg());
                                if (!refresh) {
                                    liveListViewModel.liveListPage--;
                                }
                                break done;
                            }
                            kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                            CoroutineContext mainDispatcher = MainDispatcherLoader.dispatcher;
                            ChannelResolver resolver = new ChannelResolver(refresh, viewModel, baseResponse, onResult, null);
                            // The response is parked in pendingResult so the state-2 branch can
                            // still read its user list after withContext resumes.
                            this.pendingResult = baseResponse;
                            this.reqId = j;
                            this.state = 2;
                            // Waits for the main-thread update, so liveUsers and liveRefreshData
                            // change before any user is saved.
                            if (BuildersKt.withContext(mainDispatcher, resolver, this) == objIntrinsics) {
                                return objIntrinsics;
                            }
                        } catch (Exception e1) {
                            e = e1;
                            break failed;
                        }
                    }
                    try {
                        List list = ((RefreshInfo) baseResponse.getData()).getList();
                        if (list == null) {
                            break done;
                        }
                        it = ((Iterable) list).iterator();
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }
                }
                try {
                    // Users are saved one after another. The iterator is stored before each save,
                    // so a suspended save resumes at state 3 with the next user instead of
                    // restarting the loop.
                    while (it.hasNext()) {
                        UserInfo userInfo = (UserInfo) it.next();
                        userInfo.setReqId(j);
                        UserRepository userRepository = UserRepository.instance;
                        this.pendingResult = it;
                        this.reqId = j;
                        this.state = 3;
                        if (userRepository.saveUserInfo(userInfo, this) == objIntrinsics) {
                            return objIntrinsics;
                        }
                    }
                    break done;
                } catch (Exception e1) {
                    e = e1;
                }
            }
            // Cancellation is rethrown so the coroutine ends as cancelled instead of reporting an
            // error.
            if (e instanceof CancellationException) {
                throw (CancellationException) e;
            }
            Logger logger = Logger.INSTANCE;
            LiveListViewModel errorViewModel = this.viewModel;
            String logTag = errorViewModel.logTag;
            // Any other exception, whether from the request, the main-thread step or a save, is
            // logged under the view model's tag and turned into a fixed failure message. The page
            // number is rolled back only when the request itself failed.
            LogUtil.logError("loa(dLi)veD*ata+ er,ror-: ", new StringBuilder(), e, logger, logTag);
            errorViewModel.liveErrorData.postValue(AppHelper.removeMarkers("loa(d l)ive* da+ta ,fai-led"));
        }
        return Unit.INSTANCE;
    }
}
