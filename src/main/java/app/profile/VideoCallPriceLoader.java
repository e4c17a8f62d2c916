/*
 * Loads the user's display video call price and applies it on the main thread. State 0 calls
 * UserApi.getUserInfo with a key string. State 1 resumes with the BaseResponse and, only on
 * success, runs VideoCallPriceUpdater on the main dispatcher with the response data. State 2
 * follows that update. Any Exception along the way is printed and the coroutine still completes
 * with Unit.
 */
package app.profile;

import app.api3.UserApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class VideoCallPriceLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MeFragment this$0;

    public VideoCallPriceLoader(MeFragment meFragment, Continuation<? super VideoCallPriceLoader> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = meFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new VideoCallPriceLoader(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((VideoCallPriceLoader) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
        } else if (i != 1 && i != 2) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // One try covers both suspending calls and their resumes, so any Exception ends in
        // printStackTrace and a normal Unit result.
        try {
            // Label 2 means the main-thread update has already run.
            if (i == 2) {
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            }
            if (i == 1) {
                ResultKt.throwOnFailure(obj);
            } else {
                UserApi userApi = ServiceFactory.getService(UserApi.class, true, true);
                // VideoCallPriceUpdater later reads only getDisplayVideoCallPrice from the result
                // of this request.
                String key = AppHelper.removeMarkers("dis(pla)y_v*ide+o_c,all-_pr.ice");
                // Set before the call so a suspended request resumes in the label-1 branch.
                this.label = 1;
                obj = userApi.getUserInfo(key, this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            }
            BaseResponse baseResponse = (BaseResponse) obj;
            // Read before the success check; a response that is not a success discards it and
            // nothing is updated.
            UserInfo data = (UserInfo) baseResponse.getData();
            if (baseResponse.isSuccess()) {
                DefaultScheduler dispatcherHolder = DefaultScheduler.INSTANCE;
                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                // Built with a null continuation; withContext supplies one when it starts the
                // updater on the main dispatcher.
                VideoCallPriceUpdater videoCallPriceUpdater = new VideoCallPriceUpdater(this.this$0, data, null);
                this.label = 2;
                if (BuildersKt.withContext(mainDispatcher, videoCallPriceUpdater, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            e.printStackTrace();
            return Unit.INSTANCE;
        }
    }
}
