/*
 * Wraps a downstream FlowCollector. On each emit it reads the current uid and user info from
 * UserManager, builds the group state with CommonUtils.createUserState and forwards it. emit keeps
 * its progress in a local continuation, so after the downstream suspends, it re-enters with a null
 * value and only finishes.
 */
package app.user;

import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfoKt;

import app.coroutine.intrinsics.CommonUtils;
import app.group.model.BizGroupInfo;
import app.session5.GroupSessionInfo;
import parse.IntParser;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Turns each GroupSessionInfo into a BizGroupInfo for the current user and emits it
 * downstream.
 */
public final class UserInfoFlowCollector<T> implements FlowCollector {

    public final FlowCollector downstream;

    public UserInfoFlowCollector(final FlowCollector downstream) {
        this.downstream = downstream;
    }

    @Override
    public final Object emit(Object value, Continuation continuation2) {
        final class EmitContinuation extends ContinuationImpl {
            public Object result;
            public int label;

            public EmitContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= Integer.MIN_VALUE;
                // The null value is never read, because the resumed call goes to case 1.
                return UserInfoFlowCollector.this.emit(null, this);
            }
        }
        EmitContinuation state;
        resume: {
            // Reuses the continuation only if it is this method's own and carries the resume bit,
            // then clears that bit.
            if (EmitContinuation.class.isInstance(continuation2)) {
                state = (EmitContinuation) (Object) continuation2;
                if ((state.label & Integer.MIN_VALUE) != 0) {
                    state.label += Integer.MIN_VALUE;
                    break resume;
                }
            }
            state = new EmitContinuation(continuation2);
        }

        Object result = state.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (state.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                GroupSessionInfo sessionInfo = (GroupSessionInfo) value;
                Long longOrNull = IntParser.parseLongOrNull(UserManager.getUid());
                // A uid that does not parse to a number gives 0; for example, "123" gives 123.
                long sessionId = longOrNull != null ? longOrNull.longValue() : 0L;

                com.alnera.video.vibe.data.model.user.UserInfo current = null;
                UserInfo userInfo = UserManager.currentUserInfo();
                // Without a current user, current stays null and is passed as null to
                // createUserState.
                if (userInfo != null) {
                    current = UserInfoKt.toPbModel(userInfo);
                }

                // 计算 GroupInfo section
                BizGroupInfo groupInfoWithMember = null;
                // A null session sends null downstream rather than skipping the emit.
                if (sessionInfo != null) {
                    groupInfoWithMember = CommonUtils.createUserState(sessionInfo, sessionId, current);
                }

                // Step 1 is saved before emitting so that a suspended downstream resumes in case
                // 1.
                state.label = 1;
                if (this.downstream.emit(groupInfoWithMember, state) == suspended) {
                    return suspended;
                }
                break;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                break;
            }
            default: {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        }
        return Unit.INSTANCE;
    }
}
