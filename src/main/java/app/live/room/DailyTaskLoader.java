/*
 * Coroutine body that fetches the user's daily task once. If the task can be shown, it stores the
 * task on the DailyTaskViewHolder and calls bindTask. invoke builds a fresh copy through create
 * and runs invokeSuspend. Inside invokeSuspend, label records the resume point: 0 before the
 * request, 1 after getUserDailyTaskDefault has suspended. Failures from the service lookup, the
 * request and the response handling are printed and swallowed rather than propagated.
 */
package app.live.room;

import app.api3.UserApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import kotlinx.coroutines.CoroutineScope;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.UserDailyTaskModel;

public final class DailyTaskLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final DailyTaskViewHolder holder;

    public DailyTaskLoader(DailyTaskViewHolder dailyTaskBubble, Continuation<? super DailyTaskLoader> continuation2) {
        super(2, (Continuation) continuation2);
        this.holder = dailyTaskBubble;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new DailyTaskLoader(this.holder, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DailyTaskLoader) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object userDailyTaskDefault = obj;
        DailyTaskViewHolder dailyTaskBubble = this.holder;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        // Any label other than 0 or 1 throws IllegalStateException. On resume, a failed result is
        // printed and ends the coroutine; otherwise obj already holds the response.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ResultKt.throwOnFailure(obj);
            } catch (Exception e) {
                e.printStackTrace();
                return Unit.INSTANCE;
            }
        } else {
            ResultKt.throwOnFailure(obj);
            try {
                UserApi userApi = ServiceFactory.getService(UserApi.class, true, true);
                // label is set before the call so that a resumed invokeSuspend takes the branch
                // above.
                this.label = 1;
                userDailyTaskDefault = UserApi.UserApiKt.getUserDailyTaskDefault(userApi, this);
                // A call that does not suspend returns the response directly, which then falls
                // through to the handling below.
                if (userDailyTaskDefault == coroutineSingletons) {
                    return coroutineSingletons;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return Unit.INSTANCE;
            }
        }
        try {
            BaseResponse baseResponse = (BaseResponse) userDailyTaskDefault;
            if (baseResponse.isSuccess()) {
                int status = ((UserDailyTaskModel) baseResponse.getData()).getStatus();
                // Only statuses 1 and 2 with canShow true are kept. For example, status 0, or
                // status 1 with canShow false, leaves the holder untouched, and so does an
                // unsuccessful response.
                if ((status != 1 && status != 2) || !((UserDailyTaskModel) baseResponse.getData()).getCanShow()) {
                    return Unit.INSTANCE;
                }
                // taskModel is set first so it is already in place when bindTask receives the
                // holder.
                dailyTaskBubble.taskModel = (UserDailyTaskModel) baseResponse.getData();
                DailyTaskViewHolder.bindTask(dailyTaskBubble);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
