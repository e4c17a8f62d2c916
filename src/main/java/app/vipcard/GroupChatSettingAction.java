/*
 * Suspend block that runs ReportDialogs.reportGroup for a group chat's settings screen and
 * finishes with Unit once that call completes. invoke builds a fresh copy through create and
 * starts it. invokeSuspend is a two-state machine on label: state 0 makes the call and may
 * suspend, and state 1 is the resume after that suspension.
 */
package app.vipcard;

import app.text.AppHelper;

import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity;
import com.alnera.video.vibe.internal.dialog.ReportDialogs;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GroupChatSettingAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the report call, 1 once it has been started; any other value is rejected.
     */
    public int label;

    public final GroupChatSettingActivity activity;
    public final Long groupId;

    public GroupChatSettingAction(GroupChatSettingActivity groupChatSettingActivity, Long l, Continuation<? super GroupChatSettingAction> continuation) {
        super(2, (Continuation) continuation);
        this.activity = groupChatSettingActivity;
        this.groupId = l;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets its own instance, so label begins at 0 for every run.
        return (Continuation<Unit>) (Continuation) new GroupChatSettingAction(this.activity, this.groupId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GroupChatSettingAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Object result;
        GroupChatSettingActivity groupChatSettingActivity;
        long groupIdValue;
        if (i != 0) {
            if (i != 1) {
                // Resuming in an unknown state is an error.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resumed after reportGroup suspended: a failed result is rethrown here, otherwise the
            // block ends.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            groupChatSettingActivity = this.activity;
            // The boxed group id is unboxed to a long for the call.
            groupIdValue = this.groupId;
            // label is set before the call so that a resume after suspension lands in state 1
            // instead of repeating the report.
            this.label = 1;
            result = ReportDialogs.reportGroup(groupChatSettingActivity, groupIdValue, this);
            if (result == coroutine_suspended) {
                return coroutine_suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
