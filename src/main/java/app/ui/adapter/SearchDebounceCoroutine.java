/*
 * Coroutine body that collects the owner's shared playback events, debounced by 600 ms, and plays
 * the last holder of each burst. The first holder to arrive sets up the player: init runs on the
 * IO scheduler through VideoPlayCoroutine, then the view, volume and retry delay are set and a
 * forwarding listener is added. Later holders only move the player to their own view. Every holder
 * first becomes the owner's current player listener, and the forwarding listener reads that field
 * on each event. The label fields and the nested continuation hold the suspend state machine, so
 * resumption goes back to the step that suspended.
 */
package app.ui.adapter;

import app.player2.PlayerListener;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class SearchDebounceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 means collection has not started. 1 means it is suspended in collect or has resumed from
     * it.
     */
    public int label;
    public final VideoRecoAdapter owner;

    public SearchDebounceCoroutine(VideoRecoAdapter owner, Continuation<? super SearchDebounceCoroutine> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
    }

    /**
     * Each launch gets a new instance with its own label and the same owner.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SearchDebounceCoroutine(owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SearchDebounceCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Case 0 starts the debounced collection. Case 1 runs when collect finishes or fails. Any
        // other label is an illegal resume.
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // Only an event followed by 600 ms of quiet reaches the collector. Rapid scrolling
                // therefore plays only the final holder.
                Flow flow = FlowKt.debounce(owner.sharedEvents, 600L);
                final VideoRecoAdapter owner = this.owner;
                FlowCollector collector = new FlowCollector() {
                    @Override
                    public Object emit(Object value, Continuation completion) {
                        return collectEntity(((VideoPlayerHolder) value), completion);
                    }

                    public final Object collectEntity(VideoPlayerHolder holder, Continuation<? super Unit> completion) {
                        // Keeps the collector's own state (label, holder, pending result) across
                        // the withContext suspension.
                        final class CollectContinuation extends ContinuationImpl {
                            public Object result;
                            public int label;
                            public FlowCollector collector;
                            public VideoPlayerHolder holder;

                            public CollectContinuation(Continuation completion) {
                                super(completion);
                            }

                            @Override
                            public final Object invokeSuspend(Object o) {
                                result = o;
                                // The high bit marks a resume, so collectEntity reuses this
                                // continuation instead of wrapping it again.
                                label |= 0x80000000;
                                return collectEntity(null, this);
                            }
                        }
                        CollectContinuation continuation;
                        prepare: {
                            // A continuation with the resume bit is reused after the bit is
                            // cleared. Any other completion, including a fresh call from emit,
                            // gets a new wrapper.
                            if (CollectContinuation.class.isInstance(completion)) {
                                continuation = (CollectContinuation) (Object) completion;
                                int resumeLabel = continuation.label;
                                if ((resumeLabel & 0x80000000) != 0) {
                                    continuation.label = resumeLabel - Integer.MIN_VALUE;
                                    break prepare;
                                }
                            }
                            continuation = new CollectContinuation(completion);
                        }

                        Object stepResult = continuation.result;
                        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        int stepLabel = continuation.label;
                        attach: {
                            // Label 1 means the IO init has finished. The holder is restored and
                            // execution falls through to the one-time setup below.
                            if (stepLabel != 0) {
                                if (stepLabel != 1) {
                                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                }
                                holder = continuation.holder;
                                ResultKt.throwOnFailure(stepResult);
                            } else {
                                ResultKt.throwOnFailure(stepResult);
                                PlayerListener holderListener = holder.listener;
                                // Set before the init check, so the latest holder receives
                                // callbacks whether or not init is still running.
                                owner.setPlayerListener(holderListener);
                                // 播放器只初始化一次，之后直接切换播放视图
                                if (!owner.isPlayerInitialized().compareAndSet(false, true)) {
                                    owner.getPlayer().updateView(holder.playerView, false);
                                    break attach;
                                }
                                DefaultIoScheduler dispatcher = DefaultIoScheduler.INSTANCE;
                                VideoPlayCoroutine initBlock = new VideoPlayCoroutine(owner, null);
                                // The holder and label are saved before suspending, because the
                                // method is re-entered from the top with holder set to null.
                                continuation.collector = this;
                                continuation.holder = holder;
                                continuation.label = 1;
                                // If init suspends, control returns here. It resumes through
                                // CollectContinuation.invokeSuspend with label 1.
                                if (BuildersKt.withContext(dispatcher, initBlock, continuation) == coroutineSuspended) {
                                    return coroutineSuspended;
                                }
                            }
                            // One-time setup after init: player view, full volume, a 50 ms stop-runnable
                            // tick and a forwarding listener.
                            owner.getPlayer().updateView(holder.playerView, false);
                            owner.getPlayer().setVolume(1.0F);
                            owner.getPlayer().retryDelayMs = 50L;
                            owner.getPlayer().addListener(new PlayerListener() {
                                @Override
                                public final void onError(Exception e) {
                                    // The owner's listener is read on every event, not captured,
                                    // so events follow whichever holder is current.
                                    PlayerListener listener = owner.getPlayerListener();
                                    if (listener != null) {
                                        listener.onError(e);
                                    }
                                }

                                @Override
                                public final void onSourceChanged(String event) {
                                    PlayerListener listener = owner.getPlayerListener();
                                    if (listener != null) {
                                        listener.onSourceChanged(event);
                                    }
                                }

                                @Override
                                public final void onIsPlayingChanged(boolean isPlaying) {
                                    PlayerListener listener = owner.getPlayerListener();
                                    if (listener != null) {
                                        listener.onIsPlayingChanged(isPlaying);
                                    }
                                }

                                @Override
                                public final void onPositionChanged(long position, long duration) {
                                    PlayerListener listener = owner.getPlayerListener();
                                    if (listener != null) {
                                        listener.onPositionChanged(position, duration);
                                    }
                                }

                                @Override
                                public final void onRenderedFirstFrame() {
                                    PlayerListener listener = owner.getPlayerListener();
                                    if (listener != null) {
                                        listener.onRenderedFirstFrame();
                                    }
                                }
                            });
                        }
                        // Runs for every debounced holder, after either the setup path or the
                        // early break.
                        owner.playEntity(holder.video, holder.position);
                        return Unit.INSTANCE;
                    }
                };
                // Set before collect, so a resume after suspension goes to case 1.
                this.label = 1;
                return flow.collect(collector, this) == suspended ? suspended : Unit.INSTANCE;
            }
            case 1: {
                // Rethrows any failure from collect. Otherwise the coroutine ends normally.
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
        }

        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
    }
}
