/*
 * Holds the suspended state of CustomNotificationObserver.handleServerCall, whose locals the
 * fields keep across suspensions. invokeSuspend stores the result and sets the sign bit of
 * resumeFlags. It then re-enters handleServerCall with a null command, so all state must come from
 * these fields.
 */
package app.call10;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.msg.nimsdk.customcmd.ServerCallCmd;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendCallCmdContinuation extends ContinuationImpl {
    public Object result;
    public String uid;
    public String videoPath;
    public UserInfo user;
    public final CustomNotificationObserver outer;
    public CustomNotificationObserver helper;
    public int resumeFlags;
    public ServerCallCmd cmd;

    public SendCallCmdContinuation(CustomNotificationObserver outer, Continuation<? super SendCallCmdContinuation> continuation) {
        super((Continuation) continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        return CustomNotificationObserver.handleServerCall(this.outer, null, this);
    }
}
