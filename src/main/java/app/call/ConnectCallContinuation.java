/*
 * Holds the locals of a suspended CallLauncherKt.startSystemCall, from the session handle and
 * scene to the user and channel, across its suspension points. On resume, invokeSuspend stores the
 * delivered value in result, marks label, and calls startSystemCall again with null arguments and
 * this continuation.
 */
package app.call;

import app.config8.PageRecord;
import app.config8.PageSource;
import callstate.Callback2;
import kotlin.jvm.functions.Function5;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectCallContinuation extends ContinuationImpl {

    public Function5 sessionHandle;
    public EventScene eventScene;
    public PageSource callType;
    public PageRecord mediaType;
    public int label;
    public Callback2 userInfo;
    public Object result;
    public String channelId;
    public String userId;

    public ConnectCallContinuation(Continuation continuation2) {
        super(continuation2);
    }

    public ConnectCallContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the next entry as a resumption, while the lower bits keep the state
        // number.
        this.label |= Integer.MIN_VALUE;
        return CallLauncherKt.startSystemCall(null, null, null, this);
    }
}
