/*
 * Funnels level-update commands through one shared channel to the receiver started by the
 * constructor. Each instance launches LevelUpdateCoroutine once, with itself as argument, in
 * appScope, and that coroutine is the side that takes commands off commandChannel.
 * handleLevelUpdate starts a separate GlobalScope coroutine for each command, and that coroutine
 * sends the command into the same channel. The channel has no buffer, so each sending coroutine
 * stays suspended until the receiver accepts its command. Callers of handleLevelUpdate therefore
 * return at once and never wait for the receiver.
 */
package app.chat5;

import app.coroutines.AppScopes;
import app.text.StringDecoder;

import com.alnera.video.vibe.msg.nimsdk.customcmd.LevelUpdateCmd;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.SendChannel;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class LevelUpdateDispatcher {
    /**
     * Capacity 0 with SUSPEND makes a rendezvous channel: send completes only when a receiver
     * takes the element. The null argument installs no handler for elements that are never
     * delivered.
     */
    public final Channel commandChannel = ChannelKt.Channel(0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);

    public LevelUpdateDispatcher() {
        // The Job is not kept, so this receiver runs as long as appScope does and cannot be
        // cancelled through the dispatcher.
        BuildersKt.launch(AppScopes.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DispatcherStartCoroutine(this, null));
    }

    public final void handleLevelUpdate(LevelUpdateCmd levelUpdateCmd) {
        // Each call gets its own coroutine, so commands sent close together can reach the channel
        // in a different order from the calls.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendLevelUpdateCoroutine(this, levelUpdateCmd, null));
    }

    /** Runs LevelUpdateCoroutine (the receive loop over commandChannel) for its dispatcher. */
    private static final class DispatcherStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public int label;
        private final LevelUpdateDispatcher dispatcher;

        public DispatcherStartCoroutine(LevelUpdateDispatcher levelUpdateDispatcher, Continuation<? super DispatcherStartCoroutine> continuation) {
            super(2, (Continuation) continuation);
            this.dispatcher = levelUpdateDispatcher;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            // Only the dispatcher is carried into the new instance; the scope argument is ignored.
            return (Continuation<Unit>) (Continuation) new DispatcherStartCoroutine(this.dispatcher, (Continuation) continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((DispatcherStartCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Label 0 is the first entry. Label is set to 1 before the call so that, if
            // LevelUpdateCoroutine suspends, resumption lands in case 1, which only rethrows a
            // failed result.
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    this.label = 1;
                    if (LevelUpdateCoroutineKt.LevelUpdateCoroutine(this.dispatcher, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(obj);
                    break;
                default:
                    // Any other label means the coroutine was resumed in a state it never sets.
                    throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Sends its single command into the owning dispatcher's channel, suspending until the receiver
     * accepts it.
     */
    private static final class SendLevelUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        private final LevelUpdateCmd cmd;
        public int label;
        private final LevelUpdateDispatcher dispatcher;

        public SendLevelUpdateCoroutine(LevelUpdateDispatcher levelUpdateDispatcher, LevelUpdateCmd levelUpdateCmd, Continuation<? super SendLevelUpdateCoroutine> continuation) {
            super(2, (Continuation) continuation);
            this.dispatcher = levelUpdateDispatcher;
            this.cmd = levelUpdateCmd;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new SendLevelUpdateCoroutine(this.dispatcher, this.cmd, (Continuation) continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((SendLevelUpdateCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    SendChannel channel = this.dispatcher.commandChannel;
                    this.label = 1;
                    // This returns the suspended marker while no receiver has taken the command.
                    // The later resumption goes to case 1 and completes with Unit.
                    if (channel.send(this.cmd, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(obj);
                    break;
                default:
                    throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            return Unit.INSTANCE;
        }
    }
}
