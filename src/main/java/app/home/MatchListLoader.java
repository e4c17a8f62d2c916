/*
 * View model that fetches a photo-switch match list from RecoApi, publishes it to its LiveData and
 * then saves each user to UserRepository. fetchMatches launches a local coroutine body whose label
 * marks the start (0), the resume after the request (1) and the resume after each save (2). An
 * exception from the request or from a save replaces the LiveData value with an empty list and
 * logs the error. A non-success response changes nothing.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import app.api3.RecoApi;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.session2.AppUtils;
import app.text.AppHelper;
import app.user.UserRepository;
import app.ui6.MainThreadViewModel;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.Iterator;
import java.util.LinkedList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class MatchListLoader extends MainThreadViewModel<LinkedList<UserInfo>> {

    public final void fetchMatches() {
        // Local coroutine body bound to the enclosing view model, whose liveData it writes on both
        // the success and the failure path.
        final class Loader extends SuspendLambda implements Function2<Object, Object, Object> {
            /**
             * Users still to save, kept across suspensions in the save loop.
             */
            public Iterator iterator;
            public int label;

            public Loader(Continuation<? super Loader> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons intrinsic = CoroutineSingletons.COROUTINE_SUSPENDED;
                int state = label;
                Exception failure;
                failed:
                {
                    Iterator iterator;
                    if (state == 0) {
                        ResultKt.throwOnFailure(result);
                        try {
                            RecoApi reco = ServiceFactory.getService(RecoApi.class,
                                    true, true);
                            // Set before the request so that a suspension resumes in the response
                            // handling, not at a second request.
                            label = 1;
                            result = RecoApi.RecoPhotoSwitchHelper.getPhotoSwitchDefault(reco, this);
                            if (result == intrinsic) return intrinsic;
                        } catch (Exception ex) {
                            failure = ex;
                            break failed;
                        }
                    } else if (state != 1 && state != 2) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        if (state == 2) {
                            iterator = this.iterator;
                            ResultKt.throwOnFailure(result);
                        } else {
                            if (state == 1) {
                                ResultKt.throwOnFailure(result);
                            }
                            BaseResponse<LinkedList<UserInfo>> resp = (BaseResponse) result;
                            // A non-success response returns with the LiveData and repository
                            // unchanged. The next line uses setValue, which LiveData only accepts
                            // on the main thread, while the failure path uses postValue.
                            if (!resp.isSuccess()) return Unit.INSTANCE;
                            ((MutableLiveData) MatchListLoader.this.liveData).setValue(resp.getData());
                            iterator = resp.getData().iterator();
                        }
                        while (iterator.hasNext()) {
                            UserInfo user = (UserInfo) iterator.next();
                            UserRepository repo = UserRepository.instance;
                            // The iterator and label are stored before every save so that resuming
                            // at label 2 continues with the next user.
                            this.iterator = iterator;
                            label = 2;
                            if (repo.saveUserInfo(user, this) == intrinsic)
                                return intrinsic;
                        }
                        return Unit.INSTANCE;
                    } catch (Exception ex) {
                        failure = ex;
                    }
                }
                // On failure observers get a new empty list in place of any earlier value, and the
                // exception text is logged at info level.
                MatchListLoader.this.liveData.postValue(new LinkedList<>());
                String tag = AppHelper.removeMarkers("Mat(chV)iew*Mod+el");
                String msg = AppHelper.removeMarkers("get(Mat)chP*hot+o e,rro-r=") + failure;
                Logger.info(tag, msg);
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new Loader((Continuation) continuation);
            }

            @Override
            public final Object invoke(Object arg, Object arg2) {
                return ((Loader) (Object) create((CoroutineScope) arg,
                        (Continuation) arg2)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // The Loader is built with a null completion; launch runs it in the view model scope with
        // default start, and each call starts a new, independent load.
        BuildersKt.launch(AppUtils.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new Loader(null));
    }
}
