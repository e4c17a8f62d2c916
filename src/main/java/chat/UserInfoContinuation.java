/*
 * Continuation for ChatFragment.buildUserCard. On resume it stores the result, sets the top bit of
 * stateBits as a resume marker, and calls buildUserCard again with null arguments and itself. This
 * is the pattern EmitContinuation uses in LockStateCollector.
 */
package chat;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserInfoContinuation extends ContinuationImpl {
    public final ChatFragment outer;
    public ChatFragment owner;
    public Object result;
    public int stateBits;
    public String userId;
    public UserInfo userInfo;

    public UserInfoContinuation(ChatFragment chatFragment, Continuation continuation) {
        super(continuation);
        this.outer = chatFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.outer.buildUserCard(null, null, this);
    }
}
