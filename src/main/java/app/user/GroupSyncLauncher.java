/*
 * Coroutine body that syncs one group. It wraps the single ID in an array and runs
 * GroupChatSyncJob through withContext on the IO dispatcher, so the network request and the
 * database insert run off the caller's thread while this coroutine waits. Label 0 starts the
 * context switch and label 1 resumes when it finishes.
 */
package app.user;

import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/**
 * 在 Dispatchers.getIO() 调度器上运行 {@link GroupChatSyncJob}，同步单个群 ID。
 */
public final class GroupSyncLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final String $groupUserId;

    public GroupSyncLauncher(String groupUserId, Continuation<? super GroupSyncLauncher> continuation) {
        super(2, (Continuation) continuation);
        this.$groupUserId = groupUserId;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // The scope argument is ignored; only the ID is carried to the fresh instance.
        return (Continuation<Unit>) (Continuation) new GroupSyncLauncher(this.$groupUserId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((GroupSyncLauncher) (Object) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resumed after the sync job; if the job failed, the failure is rethrown here to this
            // coroutine's caller.
            ResultKt.throwOnFailure(object);
        } else {
            ResultKt.throwOnFailure(object);
            String[] groupIds = {this.$groupUserId};
            // Set before withContext so that a suspension resumes at the label 1 branch.
            this.label = 1;
            // The sync job is created with a null continuation and run on Dispatchers.getIO(). Its result is
            // not used, and this job returns unit.
            if (BuildersKt.withContext(Dispatchers.getIO(), new GroupChatSyncJob(groupIds, null), this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
