package app.valdazo;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body for greeting status 0 on the match wall: says hi to the tapped user through
 * {@link SayHiCoroutineKt#sayHiCoroutine} (the tapped user is both the target and the card the
 * result is shown on, when it is still the current card).
 */
public final class AlarmNotifyRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final UserInfo targetUser;
    public final SwipeWallFragment fragment;
    public final UserInfo sayHiUser;

    public AlarmNotifyRequest(UserInfo targetUser, SwipeWallFragment fragment, UserInfo sayHiUser, Continuation<? super AlarmNotifyRequest> continuation) {
        super(2, (Continuation) continuation);
        this.targetUser = targetUser;
        this.fragment = fragment;
        this.sayHiUser = sayHiUser;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AlarmNotifyRequest(targetUser, fragment, sayHiUser, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AlarmNotifyRequest) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                label = 1;
                if (SayHiCoroutineKt.sayHiCoroutine(fragment, targetUser, sayHiUser, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
