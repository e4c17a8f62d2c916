/*
 * Coroutine that deletes the stored account record for the current user id through the fragment's
 * AccountDao. invokeSuspend is a two-state machine keyed on label. State 0 starts the delete and
 * returns the suspension marker if the DAO suspends. On resume, state 1 only checks the result for
 * failure and then returns Unit. create and invoke build a new instance for each launch, so label
 * starts at 0 every time.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player;

import app.storage2.AccountDao;
import app.text.AppHelper;
import app.user.UserManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoginStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the delete is issued, 1 after it; any other value is rejected.
     */
    public int label;
    public final AccountSettingsFragment fragment;

    public LoginStateCheck(AccountSettingsFragment fragment, Continuation<? super LoginStateCheck> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoginStateCheck(fragment, (Continuation) continuation);
    }
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoginStateCheck) (Object) create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;



        if(label==0) {
            ResultKt.throwOnFailure(result);

            AccountDao dao = (AccountDao)fragment.daoLazy.getValue();

            String id = UserManager.getUid();

            // Set before deleteAccount is called so that a later resume enters the state-1 branch
            // instead of repeating the delete.
            this.label = 1;
            Object deleteResult = dao.deleteAccount(id, this);
            // If the DAO finished without suspending, control falls through to return Unit at
            // once.
            if(deleteResult == suspended) return deleteResult;
        } else if(label==1) {
            ResultKt.throwOnFailure(result);
        } else {

            // Reached only when label holds a value other than 0 or 1.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
