/*
 * Calls UserApi.deleteUser for the uid in a CheckUsedAccountResponse and returns whatever the API
 * returns. AccountCheckCoroutine runs it through withContext on DefaultIoScheduler and treats the
 * result as a BaseResponse. It suspends at most once, on the API call.
 */
package app.login4;

import app.api3.UserApi;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.CheckUsedAccountResponse;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class UsedAccountDeleteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Label: 0 before deleteUser, 1 after suspending on it.
     */
    public int state;
    public final AccountDeleter presenter;
    public final CheckUsedAccountResponse response;

    public UsedAccountDeleteCoroutine(AccountDeleter presenter, CheckUsedAccountResponse response, Continuation<? super UsedAccountDeleteCoroutine> completion) {
        super(2, (Continuation) completion);
        this.presenter = presenter;
        this.response = response;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UsedAccountDeleteCoroutine(presenter, response, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((UsedAccountDeleteCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {

        CoroutineSingletons coroutinesingletons;
        coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (state) {
            case 0:
                ResultKt.throwOnFailure($result);

                // The presenter supplies the API service, and the cast requires getService to
                // return a UserApi.
                UserApi api = (UserApi) presenter.getService();

                String userId = response.getUid();
                // The delete type is a fixed string passed through removeMarkers.
                String orderType = AppHelper.removeMarkers("per(man)ent");

                // The label is set first, so that a suspended call resumes into case 1.
                state = 1;
                $result = api.deleteUser(userId, orderType, this);

                if ($result == coroutinesingletons) {
                    return coroutinesingletons;
                }
                // The API answered without suspending, so its value is returned directly to
                // withContext.
                return $result;
            case 1:
                // A failed API call is rethrown here for AccountCheckCoroutine to catch. Otherwise
                // the value passes through unchanged.
                ResultKt.throwOnFailure($result);
                return $result;
        }

        // Only labels 0 and 1 are valid. Any other value throws.
        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));

    }

}
