/*
 * Creates a group from key and the selected ids held by RecentContactsViewModel, then reports the
 * outcome through that view model's eventFlow. A Success sends the new group id. A Failure whose
 * error is not a CancellationException sends null. Every outcome is finally passed to
 * AppHelper.handleNetError. Locals do not survive suspension, so the outcome is stored in result
 * before each emit and read back when label 2 or 3 resumes.
 */
package app.home;

import app.analytics3.EventTracker;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.group.model.CreateGroupId;
import app.group.model.CreateGroupReq;
import app.remote.adapter.RequestHandler;
import app.remote.adapter.SessionHolder;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import app.util.CollectionUtils;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class FlowEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Result2 result;
    public int label;
    public final String key;
    public final RecentContactsViewModel cache;

    public FlowEmitter(String str, RecentContactsViewModel viewModel, Continuation<? super FlowEmitter> continuation) {
        super(2, (Continuation) continuation);
        this.key = str;
        this.cache = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FlowEmitter(this.key, this.cache, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlowEmitter) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        String str = this.key;
        Result2 outcome;
        RecentContactsViewModel viewModel;
        // Resumes at the step stored in label; step 2 skips straight to the failure check.
        emitted: {
            switch (i) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    RequestHandler handler = SessionHolder.getSession();
                    CreateGroupReq createGroupRequest = new CreateGroupReq(str, CollectionUtils.snapshot(this.cache.selectedIds));
                    this.label = 1;
                    // label 1 is set first so that a suspended createGroup call resumes in case 1,
                    // where obj is the Result2.
                    obj = handler.createGroup(createGroupRequest, this);
                    if (obj == obj2) {
                        return obj2;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(obj);
                    break;
                case 2:
                    outcome = this.result;
                    ResultKt.throwOnFailure(obj);
                    break emitted;
                case 3:
                    outcome = this.result;
                    ResultKt.throwOnFailure(obj);
                    AppHelper.handleNetError(outcome);
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            outcome = (Result2) obj;
            if (outcome instanceof Success) {
                CreateGroupId createdGroup = (CreateGroupId) ((Success) outcome).value;
                // A group-found event is logged with the key and the new id as text before the id
                // is emitted.
                EventTracker.logGroupFoundPopup(AppHelper.decode("set"), str, String.valueOf(createdGroup.groupId));
                MutableSharedFlow<Long> eventFlow = this.cache.eventFlow;
                Long valueOf = new Long(createdGroup.groupId);
                this.result = outcome;
                this.label = 2;
                // emit may suspend until subscribers take the value. Resuming at case 2 breaks out
                // to the Failure check, which a Success skips.
                if (eventFlow.emit(valueOf, this) == obj2) {
                    return obj2;
                }
            }
        }
        if (outcome instanceof Failure) {
            // A cancelled request emits nothing, so collectors only see null for other failures.
            // Both kinds still reach handleNetError.
            if (!(((Failure) outcome).error instanceof CancellationException)) {
                viewModel = this.cache;
                this.result = outcome;
                this.label = 3;
                // null on eventFlow tells collectors that creation failed, as opposed to the group
                // id sent on success.
                if (viewModel.eventFlow.emit(null, this) == obj2) {
                    return obj2;
                }
            }
        }
        // This is reached for a Success, a Failure and any other Result2 type. Case 3 makes the
        // same call after resuming from the null emit.
        AppHelper.handleNetError(outcome);
        return Unit.INSTANCE;
    }
}
