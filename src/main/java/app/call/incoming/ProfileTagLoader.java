/*
 * Coroutine body that asks UserRepository for the user info of the call's user ID and returns that
 * result as its own value. ProfileUpdater runs it on the IO dispatcher and casts the returned
 * object to UserInfo. When the status fragment has no call arguments, the ID passed to the
 * repository is null.
 */
package app.call.incoming;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.call.CallArguments;
import app.text.AppHelper;
import app.user.UserRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ProfileTagLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final CallStatusFragment $this_setupHangupButtonTracking;

    public ProfileTagLoader(CallStatusFragment callStatusFragment, Continuation<? super ProfileTagLoader> continuation) {
        super(2, (Continuation) continuation);
        this.$this_setupHangupButtonTracking = callStatusFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ProfileTagLoader(this.$this_setupHangupButtonTracking, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProfileTagLoader) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons random = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
            UserRepository userRepository = UserRepository.instance;
            String str = null;
            // The result of getData is cast to CallArguments; a null result leaves the ID null
            // rather than failing.
            CallArguments callSessionInfo = (CallArguments) this.$this_setupHangupButtonTracking.getData();
            if (callSessionInfo != null) {
                str = callSessionInfo.getUserId();
            }
            this.label = 1;
            // obj is overwritten with the repository result, so the immediate path and the resumed
            // path both return it from the same final statement.
            obj = userRepository.getUserInfo(str, "", this);
            if (obj == random) {
                return random;
            }
        } else if (label == 1) {
            // On resume obj already holds the repository result, or throwOnFailure rethrows the
            // failure it carries.
            ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Returns the fetched user info rather than Unit, and ProfileUpdater depends on this
        // value.
        return obj;
    }
}
