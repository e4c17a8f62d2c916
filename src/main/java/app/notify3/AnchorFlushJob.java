/*
 * Coroutine body, started by AnchorOnlineNotifier on each recording change, that replays the
 * notifier's held-back anchor-online commands. When recording has stopped and the queue is not
 * empty, it copies pendingCmds, clears the set, and passes each command back to sendOrQueue with a
 * one-second delay after each. label and iterator carry its progress across each suspension: label
 * 0 is the first entry and label 1 resumes the loop where it left off.
 */
package app.notify3;

import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorOnlineCmd;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.DelayKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.text.AppHelper;

import java.util.Iterator;
import java.util.List;

public final class AnchorFlushJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The recording state this run was launched for. A true value makes the run return at once and
     * leaves the queue untouched.
     */
    public final boolean isRecording;
    /**
     * Position in the copied list. It is saved before each delay so the loop resumes after the
     * last command it sent.
     */
    public Iterator iterator;
    /**
     * 0 on first entry and 1 after any delay suspension; any other value is rejected.
     */
    public int label;

    public final AnchorOnlineNotifier notifier;

    public AnchorFlushJob(boolean isRecording, AnchorOnlineNotifier notifier, Continuation<? super AnchorFlushJob> continuation) {
        super(2, (Continuation) continuation);
        this.isRecording = isRecording;
        this.notifier = notifier;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance with the same flag and notifier, so label begins at 0.
        AnchorFlushJob job = new AnchorFlushJob(this.isRecording, this.notifier, (Continuation) completion);
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates the instance for this scope and runs it from label 0 with a Unit result.
        return ((AnchorFlushJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Iterator it;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                if (!this.isRecording) {
                    if (!this.notifier.pendingCmds.isEmpty()) {
                        // Iterating over a copy lets sendOrQueue add a command back to
                        // pendingCmds, if recording starts again mid-flush, without disturbing
                        // this loop.
                        List pending = CollectionsKt.toList(this.notifier.pendingCmds);
                        this.notifier.pendingCmds.clear();
                        it = pending.iterator();
                        break;
                    }
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 1:
                it = this.iterator;
                // Rethrows here if the delay ended with a failure or cancellation.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Re-send queued commands one second apart
        while (it.hasNext()) {
            AnchorOnlineCmd cmd = (AnchorOnlineCmd) it.next();
            this.notifier.sendOrQueue(cmd);
            this.iterator = it;
            this.label = 1;
            // Example: three queued commands are sent at about 0 s, 1 s and 2 s, and the run ends
            // about 3 s after it started, because a delay also follows the last one.
            if (DelayKt.delay(1000L, this) == coroutine_suspended) {
                return coroutine_suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
