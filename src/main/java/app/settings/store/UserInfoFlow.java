package app.settings.store;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * 将上游的 JSON 字符串流转换为 UserInfo 流 (空字符串转为 null)
 */
public final class UserInfoFlow implements Flow<UserInfo> {
    public final Flow flow;

    public UserInfoFlow(Flow flow) {
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Every collect wraps the downstream collector in a fresh UserInfoCollector.
        final FlowCollector userCollector = new UserInfoCollector<>(collector);
        Object result = flow.collect(userCollector, continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends; any other completion
        // becomes Unit.INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
