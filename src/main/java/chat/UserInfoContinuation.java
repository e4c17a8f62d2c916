package chat;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

/**
 * Holds buildUserCard's locals across suspension.
 */
public final class UserInfoContinuation extends Coroutines2.ContinuationImpl {
    public final ChatFragment outer;
    public ChatFragment owner;
    public Object result;
    public int stateBits;
    public String userId;
    public UserInfo userInfo;

    public UserInfoContinuation(ChatFragment chatFragment, Coroutines.Continuation2 continuation) {
        super(continuation);
        this.outer = chatFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit tells buildUserCard it is being resumed with this object rather than called
        // fresh.
        this.stateBits |= 0x80000000;
        return ChatFragment.buildUserCard(this.outer, null, null, this);
    }
}
