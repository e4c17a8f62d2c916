/*
 * Parses each JSON string a flow emits into a UserInfo and passes it to the wrapped downstream
 * collector, forwarding null for an empty string. emit is a hand-built suspend state machine:
 * state 0 parses and calls the downstream, and state 1 is the re-entry after the downstream
 * suspended and then resumed.
 */
package app.settings.store;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.json2.JsonUtil;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * 将收到的 JSON 字符串解析为 UserInfo 后转发给下游收集器
 */
public final class UserInfoCollector<T> implements FlowCollector {
    public final FlowCollector downstream;

    public UserInfoCollector(FlowCollector collector) {
        this.downstream = collector;
    }

    @Override
    public final Object emit(Object value, Continuation $completion) {
        // 挂起后恢复执行所用的续体
        final class EmitContinuation extends ContinuationImpl {
            public Object result;
            public int label;

            public EmitContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Setting the sign bit flags this continuation as resuming, so the re-entered emit
                // reuses it instead of allocating a new one.
                label |= Integer.MIN_VALUE;
                return UserInfoCollector.this.emit(null, this);
            }
        }
        EmitContinuation continuation;
        int label;
        if (EmitContinuation.class.isInstance($completion)) {
            continuation = (EmitContinuation) $completion;
            label = continuation.label;
            if ((label & Integer.MIN_VALUE) != 0) {
                // Strips the flag to recover the stored state.
                continuation.label = label - Integer.MIN_VALUE;
            } else {
                continuation = new EmitContinuation($completion);
            }
        } else {
            continuation = new EmitContinuation($completion);
        }
        Object $result = continuation.result;
        Object objectValue = CoroutineSingletons.COROUTINE_SUSPENDED;
        label = continuation.label;
        if (label != 0) {
            if (label == 1) {
                ResultKt.throwOnFailure($result);
            } else {
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure($result);
            // A non-String value throws ClassCastException, and a null value fails at length().
            String json = (String) value;
            UserInfo data = null;
            if (json.length() > 0) {
                data = (UserInfo) JsonUtil.fromJsonString(UserInfo.class, json);
            }
            // The state is set before the call so that a suspension resumes at state 1.
            continuation.label = 1;
            // If the downstream suspends, COROUTINE_SUSPENDED is returned so that the caller
            // suspends too.
            if (this.downstream.emit(data, continuation) == objectValue) {
                return objectValue;
            }
        }
        return Unit.INSTANCE;
    }
}
