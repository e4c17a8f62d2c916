package app.ui.adapter;

import app.player2.PlayerListener;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Collects owner.sharedEvents debounced by 600 ms, so only the last holder of a burst gets bound.
 */
public final class SearchDebounceCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final VideoRecoAdapter owner;

    public SearchDebounceCoroutine(VideoRecoAdapter owner, gSL.is_2<? super SearchDebounceCoroutine> completion) {
        super(2, (gSL.is_2) completion);
        this.owner = owner;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new SearchDebounceCoroutine(owner, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SearchDebounceCoroutine) (Object) create((hWJ.aUu) scope, (gSL.is_2) completion)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        // Label 0 starts collecting. Label 1 is the resume after collect returns. Any other label
        // is an invalid resume.
        switch (this.label) {
            case 0: {
                gFD.Kw.iZ(result);
                // Example: events at 0, 200 and 500 ms emit only the 500 ms one, at 1100 ms.
                Flow flow = FlowKt.debounce(owner.sharedEvents, 600L);
                final VideoRecoAdapter owner = this.owner;
                FlowCollector collector = new FlowCollector() {
                    @Override
                    public Object emit(Object value, gSL.is_2 completion) {
                        return collectEntity(((VideoPlayerHolder) value), completion);
                    }

                    // Label 0 is a fresh call. Label 1 resumes after player init.
                    public final Object collectEntity(VideoPlayerHolder holder, gSL.is_2<? super gFD.ahz> completion) {
                        final class CollectContinuation extends gYv.iq {
                            public Object result;
                            public int label;
                            public FlowCollector collector;
                            public VideoPlayerHolder holder;

                            public CollectContinuation(gSL.is_2 completion) {
                                super(completion);
                            }

                            @Override
                            public final Object invokeSuspend(Object o) {
                                result = o;
                                // The high bit marks a resume, so the re-entry reuses this
                                // continuation and does not create a new one.
                                label |= 0x80000000;
                                return collectEntity(null, this);
                            }
                        }
                        CollectContinuation continuation;
                        prepare: {
                            if (CollectContinuation.class.isInstance(completion)) {
                                continuation = (CollectContinuation) (Object) completion;
                                int resumeLabel = continuation.label;
                                if ((resumeLabel & 0x80000000) != 0) {
                                    // Subtracting MIN_VALUE clears the high bit. For example,
                                    // 0x80000001 becomes 1.
                                    continuation.label = resumeLabel - Integer.MIN_VALUE;
                                    break prepare;
                                }
                            }
                            continuation = new CollectContinuation(completion);
                        }

                        Object stepResult = continuation.result;
                        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
                        int stepLabel = continuation.label;
                        attach: {
                            if (stepLabel != 0) {
                                if (stepLabel != 1) {
                                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                }
                                holder = continuation.holder;
                                gFD.Kw.iZ(stepResult);
                            } else {
                                gFD.Kw.iZ(stepResult);
                                PlayerListener holderListener = holder.listener;
                                // Stored before any setup, so the forwarding listener reaches the
                                // latest holder's listener.
                                owner.playerListener = holderListener;
                                // 播放器只初始化一次，之后直接切换播放视图
                                if (!owner.playerInitialized.compareAndSet(false, true)) {
                                    owner.getPlayer().attachView(holder.playerView, false);
                                    break attach;
                                }
                                h4r.ox dispatcher = hWJ.bDy_2.c3;
                                VideoPlayCoroutine initBlock = new VideoPlayCoroutine(owner, null);
                                // Collector and holder are saved before the suspending call so
                                // label 1 can restore the holder on resume.
                                continuation.collector = this;
                                continuation.holder = holder;
                                continuation.label = 1;
                                if (hWJ.wb.qD(dispatcher, initBlock, continuation) == coroutineSuspended) {
                                    return coroutineSuspended;
                                }
                            }
                            // One-time setup after init: player view, full volume, 50 ms position
                            // updates and a forwarding listener.
                            owner.getPlayer().setPlayerView(holder.playerView);
                            owner.getPlayer().setVolume(1.0F);
                            owner.getPlayer().positionUpdateInterval = 50L;
                            // Each callback reads owner.playerListener at call time, so switching
                            // holders needs only the field update. A null listener drops the
                            // event.
                            owner.getPlayer().setListener(new PlayerListener() {
                                @Override
                                public final void onError(Exception e) {
                                    PlayerListener listener = owner.playerListener;
                                    if (listener != null) {
                                        listener.onError(e);
                                    }
                                }

                                @Override
                                public final void onEvent(String event) {
                                    PlayerListener listener = owner.playerListener;
                                    if (listener != null) {
                                        listener.onEvent(event);
                                    }
                                }

                                @Override
                                public final void onIsPlayingChanged(boolean isPlaying) {
                                    PlayerListener listener = owner.playerListener;
                                    if (listener != null) {
                                        listener.onIsPlayingChanged(isPlaying);
                                    }
                                }

                                @Override
                                public final void onPositionChanged(long position, long duration) {
                                    PlayerListener listener = owner.playerListener;
                                    if (listener != null) {
                                        listener.onPositionChanged(position, duration);
                                    }
                                }

                                @Override
                                public final void onRenderedFirstFrame() {
                                    PlayerListener listener = owner.playerListener;
                                    if (listener != null) {
                                        listener.onRenderedFirstFrame();
                                    }
                                }
                            });
                        }
                        // Every emitted holder's video is bound, on the first emission and on
                        // later ones.
                        owner.bindVideo(holder.video, holder.position);
                        return gFD.ahz.iZ;
                    }
                };
                // The label is set before collect so a suspended collect resumes into case 1.
                this.label = 1;
                return flow.collect(collector, this) == suspended ? suspended : gFD.ahz.iZ;
            }
            case 1: {
                gFD.Kw.iZ(result);
                return gFD.ahz.iZ;
            }
        }

        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
    }
}
