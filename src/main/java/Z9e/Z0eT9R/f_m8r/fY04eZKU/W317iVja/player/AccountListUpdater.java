/*
 * Coroutine body that replaces the account adapter's data with the list held by a
 * SwitchAccountInfo, or with null when no info was given. create copies the activity and info into
 * a new instance bound to the given continuation. invoke builds that instance and runs
 * invokeSuspend once, which finishes without suspending.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player;

import app.ui.base.BaseAdapter;
import app.ui.adapter.UserAccountAdapter;

import com.alnera.video.vibe.lib_commons.model.SwitchAccountInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AccountListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Source of the adapter's list; when null, the adapter is handed null data instead of a list.
     */
    public final SwitchAccountInfo info;
    public final SwitchAccountActivity activity;

    public AccountListUpdater(SwitchAccountActivity activity, SwitchAccountInfo switchAccountInfo, Continuation<? super AccountListUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.info = switchAccountInfo;
    }
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AccountListUpdater(activity, info, (Continuation) continuation);
    }
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AccountListUpdater) (Object) create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A coroutine resumed with a failure rethrows here, so the adapter is left unchanged in
        // that case.
        ResultKt.throwOnFailure(result);
        int initialCount = SwitchAccountActivity.initialCount;
        // Reading adapterLazy creates the adapter on first access, so the first run may also build
        // it.
        BaseAdapter accountAdapter = (UserAccountAdapter) activity.adapterLazy.getValue();
        SwitchAccountInfo info = this.info;
        accountAdapter.setNewData(info != null ? (java.util.List) info.getList() : null);
        return Unit.INSTANCE;
    }
}
