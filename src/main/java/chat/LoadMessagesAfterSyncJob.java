/*
 * Loads the chat fragment's message list once the login sync has finished. If the sync observer
 * already reports completion, the job ends at once. Otherwise it logs each login sync status from
 * LoginSyncStatusHolder through SyncStatusLogger and suspends in FlowKt.first until
 * SyncCompletedPredicate accepts a status. It then asks the fragment's message panel to load.
 */
package chat;

import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.chat5.LoginSyncStatusHolder;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class LoadMessagesAfterSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 on the first run, 1 after waiting for the completed status.
     */
    public int step;
    public final ChatFragment owner;

    public LoadMessagesAfterSyncJob(ChatFragment chatFragment, Continuation<? super LoadMessagesAfterSyncJob> continuation) {
        super(2, (Continuation) continuation);
        this.owner = chatFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new LoadMessagesAfterSyncJob(this.owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadMessagesAfterSyncJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = step;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            // This early return skips the loadMessage call at the end of the method.
            if (LoginSyncDataStatusObserver.getInstance().hasSyncCompleted()) {
                return Unit.INSTANCE;
            }
            // Waits until the login sync reports completion.
            Flow onEach = FlowKt.onEach(LoginSyncStatusHolder.INSTANCE.getLoginSyncStatus(), new SyncStatusLogger(2, null));
            SyncCompletedPredicate syncCompletedPredicate = new SyncCompletedPredicate(2, null);
            this.step = 1;
            // first stops collecting at the first status equal to SYNC_COMPLETED; if the flow ends
            // without one it throws instead of loading.
            if (FlowKt.first(onEach, syncCompletedPredicate, this) == obj2) {
                return obj2;
            }
        } else if (i == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        MessageListPanelEx messageListPanelEx = this.owner.messagePanel;
        // The panel may not exist yet; then nothing is loaded.
        if (messageListPanelEx != null) {
            messageListPanelEx.loadMessage();
        }
        return Unit.INSTANCE;
    }
}
