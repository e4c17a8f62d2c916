package app.call10;

import com.alnera.video.vibe.msg.nimsdk.customcmd.ServerCallCmd;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the locals and the progress of CustomNotificationObserver.downloadHoverVideo while it is suspended.
 */
public final class ServerCallContinuation extends ContinuationImpl {
    public ServerCallCmd command;
    public String cmdId;
    public File file;
    public CustomNotificationObserver owner;
    public int resultFlags;
    public Object result;
    public final CustomNotificationObserver outer;
    public String token;
    public String url;

    public ServerCallContinuation(CustomNotificationObserver serverCallHandler, Continuation continuation2) {
        super(continuation2);
        this.outer = serverCallHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the highest bit and keeps the other bits, then hands the resume value back to
        // downloadHoverVideo with a null command.
        this.resultFlags |= Integer.MIN_VALUE;
        return CustomNotificationObserver.downloadHoverVideo(this.outer, null, this);
    }
}
