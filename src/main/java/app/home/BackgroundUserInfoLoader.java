/*
 * Asks UserManager to update the user detail with a tag built by removeMarkers, and publishes any
 * non-null UserInfo it returns to the owning MainViewModel's user info holder. There is one
 * suspend point: case 0 starts the update and case 1 receives its result after resumption. Both
 * paths meet at the null check after the switch.
 */
package app.home;

import app.text.AppHelper;
import app.user.UserManager;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BackgroundUserInfoLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * View model whose getUserInfo holder receives the loaded user; create copies it so each new
     * instance reports to the same owner.
     */
    public final MainViewModel owner;

    public BackgroundUserInfoLoader(MainViewModel vm, Continuation<? super BackgroundUserInfoLoader> completion) {
        super(2, (Continuation) completion);
        this.owner = vm;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        return (Continuation) new BackgroundUserInfoLoader(owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completionParam) {
        return ((BackgroundUserInfoLoader) (Object) create((CoroutineScope) receiver, (Continuation) completionParam)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons StateTag = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                UserManager instance = UserManager.instance;
                String str = AppHelper.removeMarkers("bac(kgr)oun*d");
                this.label = 1;
                Object obj = instance.updateUserDetail(str, this);
                if (obj == StateTag) {
                    return StateTag;
                }
                // An immediate result is moved into result so the code after the switch reads the
                // UserInfo the same way as after a resume.
                result = obj;
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        UserInfo userInfo = (UserInfo) result;
        // A null result leaves the current user info unchanged; both branches end with Unit.
        if (userInfo != null) {
            this.owner.getUserInfo().setValue(userInfo);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
