/*
 * Fetches the followed live rooms and applies them to the party list, as the coroutine launched by
 * LiveListViewModel.stopObserving. It takes a MonotonicClock timestamp as request id and calls
 * RecoApi.listLiveRoomFollowing. On success it runs PartyListApplier on the main dispatcher, then
 * stamps each returned user with the id and saves it through UserRepository.saveUserInfo. The
 * state field marks the resume point, and savedValue carries whatever that point needs. Every
 * caught Throwable, cancellation included, becomes a Result.Failure whose message is posted to
 * partyErrorData.
 */
package app.live2;

import app.user.UserRepository;

import app.api3.RecoApi;

import app.logging.ServiceFactory;

import app.net4.BaseResponse;

import app.text.AppHelper;

import app.time.MonotonicClock;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlinx.coroutines.scheduling.DefaultScheduler;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.lifecycle.MutableLiveData;

import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.coroutine.ResultBox;

public final class PartyListRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 at start, 1 after the request, 2 after PartyListApplier, 3 after saving one
     * user; any other value throws IllegalStateException.
     */
    public int state;
    /**
     * Set by create to the coroutine scope, then overwritten with the view model before the
     * request, the RefreshInfo before the main-thread step and the iterator during saves; its
     * meaning depends on state.
     */
    private Object savedValue;
    /**
     * Holds the callback across the request suspension and is cleared once the callback has been
     * handed to PartyListApplier.
     */
    public Function1 onResult;
    public long reqId;
    public final LiveListViewModel viewModel;
    /**
     * Optional callback forwarded to PartyListApplier; stopObserving passes null.
     */
    public final Function1<RefreshInfo<UserInfo>, Unit> callback;

    public PartyListRefresher(LiveListViewModel liveListViewModel, Function1<? super RefreshInfo<UserInfo>, Unit> function1, Continuation<? super PartyListRefresher> continuation2) {
        super(2, (Continuation) continuation2);
        this.viewModel = liveListViewModel;
        this.callback = (Function1<RefreshInfo<UserInfo>, Unit>) (Function1) function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        PartyListRefresher partyListRefresher = new PartyListRefresher(this.viewModel, this.callback, (Continuation) continuation2);
        partyListRefresher.savedValue = obj;
        return (Continuation<Unit>) (Continuation) partyListRefresher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PartyListRefresher) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objIntrinsics = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        // Outcome read at the end: Unit on completion, or a Result.Failure wrapping any caught
        // Throwable.
        Object result = null;
        done: {
            Throwable e;
            failed: {
                long j;
                Iterator iterator;
                iterate: {
                    RefreshInfo refreshInfo;
                    applied: {
                        Function1 function1;
                        LiveListViewModel liveListViewModel;
                        if (i != 0) {
                            if (i != 1) {
                                if (i != 2) {
                                    if (i != 3) {
                                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                    }
                                    j = this.reqId;
                                    iterator = (Iterator) this.savedValue;
                                    try {
                                        ResultKt.throwOnFailure(obj);
                                        break iterate;
                                    } catch (Throwable e1) {
                                        e = e1;
                                        break failed;
                                    }
                                }
                                j = this.reqId;
                                refreshInfo = (RefreshInfo) this.savedValue;
                                try {
                                    ResultKt.throwOnFailure(obj);
                                    break applied;
                                } catch (Throwable e1) {
                                    e = e1;
                                    break failed;
                                }
                            }
                            j = this.reqId;
                            function1 = this.onResult;
                            // Resuming from the request restores the view model and callback
                            // parked before it, because locals do not survive suspension.
                            liveListViewModel = (LiveListViewModel) this.savedValue;
                            try {
                                ResultKt.throwOnFailure(obj);
                            } catch (Throwable e1) {
                                e = e1;
                                break failed;
                            }
                        } else {
                            ResultKt.throwOnFailure(obj);
                            CoroutineScope coroutineScope = (CoroutineScope) this.savedValue;
                            liveListViewModel = this.viewModel;
                            function1 = this.callback;
                            try {
                                j = MonotonicClock.INSTANCE.nextTimestamp();
                                RecoApi recoApi = ServiceFactory.getService(RecoApi.class, true, true);
                                // The view model and callback are parked in fields because the
                                // request may suspend and the state-1 branch reads them back.
                                this.savedValue = liveListViewModel;
                                this.onResult = function1;
                                this.reqId = j;
                                this.state = 1;
                                obj = recoApi.listLiveRoomFollowing(j, this);
                                if (obj == objIntrinsics) {
                                    return objIntrinsics;
                                }
                            } catch (Throwable e1) {
                                e = e1;
                                break failed;
                            }
                        }
                        try {
                            BaseResponse baseResponse = (BaseResponse) obj;
                            if (!baseResponse.isSuccess()) {
                                MutableLiveData<String> partyErrorData = liveListViewModel.partyErrorData;
                                String msg = baseResponse.getMsg();
                                // A null server message is replaced by a fixed fallback, so
                                // partyErrorData receives a String.
                                partyErrorData.postValue(msg == null ? AppHelper.removeMarkers("") : msg);
                                result = Unit.INSTANCE;
                                break done;
                            }
                            refreshInfo = (RefreshInfo) baseResponse.getData();
                            // Missing data ends the load before PartyListApplier runs, so
                            // partyUsers keeps its previous contents.
                            if (refreshInfo == null) {
                                break done;
                            }
                            kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                            CoroutineContext mainDispatcher = MainDispatcherLoader.dispatcher;
                            PartyListApplier applier = new PartyListApplier(liveListViewModel, refreshInfo, function1, null);
                            this.savedValue = refreshInfo;
                            // The callback now belongs to PartyListApplier and is not needed after
                            // resumption, so the field is cleared.
                            this.onResult = null;
                            this.reqId = j;
                            this.state = 2;
                            // Waits for the main-thread update, so partyRefreshData and partyUsers
                            // change before any user is saved.
                            if (BuildersKt.withContext(mainDispatcher, applier, this) == objIntrinsics) {
                                return objIntrinsics;
                            }
                        } catch (Throwable e1) {
                            e = e1;
                            break failed;
                        }
                    }
                    try {
                        List list = refreshInfo.getList();
                        if (list == null) {
                            break done;
                        }
                        iterator = ((Iterable) list).iterator();
                    } catch (Throwable e1) {
                        e = e1;
                        break failed;
                    }
                }
                try {
                    // Saves run one after another. Storing the iterator before each save lets a
                    // suspended save resume at state 3 with the next user.
                    while (iterator.hasNext()) {
                        UserInfo userInfo = (UserInfo) iterator.next();
                        userInfo.setReqId(j);
                        UserRepository userRepository = UserRepository.instance;
                        this.savedValue = iterator;
                        this.reqId = j;
                        this.state = 3;
                        if (userRepository.saveUserInfo(userInfo, this) == objIntrinsics) {
                            return objIntrinsics;
                        }
                    }
                    result = Unit.INSTANCE;
                    break done;
                } catch (Throwable e1) {
                    e = e1;
                }
            }
            // Because Throwable is caught, cancellation and errors alike end here as a
            // Result.Failure instead of propagating.
            result = new Result.Failure(e);
        }
        Throwable error = ResultBox.exceptionOrNull(result);
        // When ResultBox.exceptionOrNull yields a Throwable, its message is posted, or a fixed
        // fallback when the message is null.
        if (error != null) {
            MutableLiveData<String> partyErrorData = viewModel.partyErrorData;
            String message = error.getMessage();
            partyErrorData.postValue(message == null ? AppHelper.removeMarkers("") : message);
        }
        return Unit.INSTANCE;
    }
}
