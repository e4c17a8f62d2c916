/*
 * Looks up user info for the call's target on behalf of a FunctionEntrance, suspending at most
 * once on the repository. The first run reads targetUid from the fragment's call arguments, falls
 * back to an AppHelper.removeMarkers result when there is no uid, and asks UserRepository for the
 * info. The label tells a later resume to return the delivered result. UserInfoLoadCoroutine runs
 * it on the IO dispatcher and casts what it returns to UserInfo.
 */
package app.relation.view;

import app.call.CallArguments;
import app.text.AppHelper;
import app.user.UserRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine to fetch the UserInfo of the call's target user.
 */
public final class CallInfoFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FunctionEntrance chatFragment;
    /**
     * Resume point: 0 before the repository call, 1 after it; any other value throws.
     */
    public int label;

    public CallInfoFetchCoroutine(
            FunctionEntrance chatFragment,
            Continuation<? super CallInfoFetchCoroutine> continuation
    ) {
        super(2, (Continuation) continuation);
        this.chatFragment = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CallInfoFetchCoroutine(chatFragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CallInfoFetchCoroutine)create(scope, (Continuation<? super Unit>)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                UserRepository repository = UserRepository.instance;
                CallArguments callArguments = (CallArguments) chatFragment.getCallArguments();
                String uid = callArguments != null ? callArguments.targetUid : null;
                // A missing arguments object and a null targetUid both reach this fallback, so
                // getUserInfo is never handed a null uid.
                if (uid == null) {
                    uid = AppHelper.removeMarkers("");
                }
                // Set before the call so that, if getUserInfo suspends, the later resume enters
                // case 1.
                this.label = 1;
                Object userInfo = repository.getUserInfo(uid, "", this);
                // Either signals suspension or returns the fetched value at once when the
                // repository completed without suspending.
                return userInfo == coroutineSingletons ? coroutineSingletons : userInfo;
            case 1:
                ResultKt.throwOnFailure(result);
                // On resume the repository's value arrives as result and is returned unchanged;
                // throwOnFailure rethrows if the fetch failed.
                return result;
            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
