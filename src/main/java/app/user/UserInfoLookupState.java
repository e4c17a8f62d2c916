package app.user;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * {@link UserInfoCache#getUserInfo} 的续体状态类。
 *
 * <p>保存挂起/恢复所需的中间状态：
 * <ul>
 *   <li>{@link #cache} — 挂起时的 UserInfoCache</li>
 *   <li>{@link #userId} — 查询的 ID</li>
 *   <li>{@link #userInfo} — 挂起时的 UserInfo</li>
 *   <li>{@link #result} — 恢复时传入的结果</li>
 *   <li>{@link #label} — 状态机编号</li>
 * </ul>
 */
public final class UserInfoLookupState extends ContinuationImpl {

    public UserInfo userInfo;

    public Object result;

    public int label;

    public UserInfoCache cache;

    public String userId;

    public final UserInfoCache this$0;

    public UserInfoLookupState(UserInfoCache cache, Continuation<? super UserInfoLookupState> continuation) {
        super((Continuation) continuation);
        this.this$0 = cache;
    }

    /**
     * 保存结果并标记恢复，然后重入 getUserInfo。
     */
    @Override
    public final Object invokeSuspend(Object object) {
        UserInfoLookupState state = this;
        state.result = object;
        // The sign bit marks a resume: getUserInfo clears it and reuses this state. For example,
        // label 1 becomes 0x80000001 and is read back as 1.
        state.label = state.label | Integer.MIN_VALUE;
        // userId is passed as null. In the label 1 branch, getUserInfo restores the real ID from
        // the saved field.
        return state.this$0.getUserInfo(null, state);
    }
}
