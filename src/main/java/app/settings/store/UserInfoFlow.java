package app.settings.store;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import gFD.ahz;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * 将上游的 JSON 字符串流转换为 UserInfo 流 (空字符串转为 null)
 */
public final class UserInfoFlow implements Flow<UserInfo> {
    public final Flow flow;

    public UserInfoFlow(Flow flow) {
        this.flow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, gSL.is_2 continuation) {
        // Every collect wraps the downstream collector in a fresh UserInfoCollector.
        final FlowCollector userCollector = new UserInfoCollector<>(collector);
        Object result = flow.collect(userCollector, continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends; any other completion
        // becomes ahz.iZ.
        return result == gVS.iZ.COROUTINE_SUSPENDED ? result : ahz.iZ;
    }
}
