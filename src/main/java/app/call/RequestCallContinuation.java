/*
 * Holds dispatchCall's locals between its suspensions, from channel id, callback and extra info to
 * session, call id, call data and user. Each resume stores the delivered value, sets label's sign
 * bit and re-enters dispatchCall with null and false arguments and this continuation.
 */
package app.call;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestCallContinuation extends ContinuationImpl {

    public String channelId;
    public CallResultCallback callback;
    public CallExtraInfo extraInfo;
    public boolean isVideo;
    public Enum scene;
    public int label;
    public Object result;
    public Object context;
    public Object session;
    public Object callId;
    public Object callData;
    public Object user;

    public RequestCallContinuation(Continuation continuation2) {
        super(continuation2);
    }

    public RequestCallContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, and the lower bits keep the state dispatchCall resumes
        // at.
        this.label |= Integer.MIN_VALUE;
        return CallLauncherKt.dispatchCall(null, null, null, null, null, null, null, null, null, false, this);
    }
}
