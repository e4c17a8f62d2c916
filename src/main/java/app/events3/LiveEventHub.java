/*
 * Static hub that turns bus events into Kotlin flows for collectors. Each subscribed handler takes
 * one event type and either emits it into a replaying shared flow or stores it as the value of a
 * state flow. Each mutable flow has a read-only view beside it for consumers. All flows are built
 * in the static initializer before the single instance registers. emitEvents and sharedSignal have
 * no handler here; emitEvents is fed from CallEventBus by FlowForwarder.
 */
package app.events3;

import app.audio2.SafeSharedFlow;
import app.call2.ProfileEvent;
import app.call2.ReviewVersionEvent;
import app.home.UserConfigState;

import api.notify.BalanceNotice;

import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorTipCmd;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.greenrobot.eventbus.ThreadMode;
import kotlinx.coroutines.channels.BufferOverflow;
import org.greenrobot.eventbus.Subscribe;

@app.eventbus.Subscribe
public final class LiveEventHub {
    public static final SafeSharedFlow<AnchorTipCmd> ixteRenTipChannel;
    public static final MutableSharedFlow<UserConfigState> globalConfigEvents;
    /**
     * Read-only views: consumers collect these, while only the mutable field beside each one can
     * emit or set values.
     */
    public static final SharedFlow<UserConfigState> globalConfigFlow;
    public static final MutableStateFlow<ImgWallChooseEvent> imgWallChooseState;
    public static final StateFlow<ImgWallChooseEvent> imgWallChooseFlow;
    public static volatile boolean isReady = false;
    public static final LiveEventHub instance;
    public static final MutableSharedFlow<BalanceNotice> emitEvents;
    public static final SharedFlow<BalanceNotice> emitFlow;
    public static final MutableSharedFlow<PartyListEvent> partyListEvents;
    public static final SharedFlow<PartyListEvent> partyListFlow;
    public static final MutableSharedFlow<ListRefreshEvent> liveListEvents;
    public static final SharedFlow<ListRefreshEvent> liveListFlow;
    public static final MutableSharedFlow<TabEvent> mainTabEvents;
    public static final SharedFlow<TabEvent> mainTabFlow;
    public static final MutableStateFlow<PrivateListEvent> privateListState;
    public static final StateFlow<PrivateListEvent> privateListFlow;
    public static final MutableSharedFlow<ProfileEvent> profileEvents;
    public static final SharedFlow<ProfileEvent> profileFlow;
    public static final SafeSharedFlow<Unit> sharedSignal;
    public static final MutableStateFlow<ReviewVersionEvent> reviewVersionState;
    public static final StateFlow<ReviewVersionEvent> reviewVersionFlow;

    static {
        LiveEventHub liveEventHub = new LiveEventHub();
        instance = liveEventHub;
        // DROP_OLDEST makes a full buffer discard its oldest value instead of suspending, so
        // tryEmit on these flows never fails and never blocks.
        BufferOverflow bufferOverflow = BufferOverflow.DROP_OLDEST;
        // Replay 1 plus one extra buffer slot means a late collector still receives the latest
        // config: after updates A then B, a new subscriber gets B.
        globalConfigEvents = SharedFlowKt.MutableSharedFlow(1, 1, bufferOverflow);
        globalConfigFlow = FlowKt.asSharedFlow(globalConfigEvents);
        // State flows start at null, so collectors must handle a null first value; setting a value
        // equal to the current one emits nothing.
        imgWallChooseState = StateFlowKt.MutableStateFlow(null);
        imgWallChooseFlow = FlowKt.asStateFlow(imgWallChooseState);
        reviewVersionState = StateFlowKt.MutableStateFlow(null);
        reviewVersionFlow = FlowKt.asStateFlow(reviewVersionState);
        partyListEvents = SharedFlowKt.MutableSharedFlow(1, 1, bufferOverflow);
        partyListFlow = FlowKt.asSharedFlow(partyListEvents);
        liveListEvents = SharedFlowKt.MutableSharedFlow(1, 1, bufferOverflow);
        liveListFlow = FlowKt.asSharedFlow(liveListEvents);
        mainTabEvents = SharedFlowKt.MutableSharedFlow(1, 1, bufferOverflow);
        mainTabFlow = FlowKt.asSharedFlow(mainTabEvents);
        privateListState = StateFlowKt.MutableStateFlow(null);
        privateListFlow = FlowKt.asStateFlow(privateListState);
        profileEvents = SharedFlowKt.MutableSharedFlow(1, 1, bufferOverflow);
        profileFlow = FlowKt.asSharedFlow(profileEvents);
        emitEvents = SharedFlowKt.MutableSharedFlow(1, 1, bufferOverflow);
        emitFlow = FlowKt.asSharedFlow(emitEvents);
        // Both SafeSharedFlow instances are built with identical arguments, sharing the
        // DROP_OLDEST policy used by the shared flows above.
        sharedSignal = new SafeSharedFlow<>(1, 0, bufferOverflow, 10);
        ixteRenTipChannel = new SafeSharedFlow<>(1, 0, bufferOverflow, 10);
        // The handlers below are the flows' only feed, so the one hub joins the bus once its flows
        // stand (the class marker lets EventBus.register take it).
        app.eventbus.EventBus.instance.register(liveEventHub);
    }

    /**
     * tryEmit returns at once instead of suspending, which lets a plain, non-suspending handler
     * publish into the flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGlobalConfigUpdate(UserConfigState event) {
        globalConfigEvents.tryEmit(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onImgWallChooseEvent(ImgWallChooseEvent event) {
        // Keeps only the newest choice; ImgWallChooseEvent has no equals override, so each new
        // instance counts as a change and reaches collectors.
        imgWallChooseState.setValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReviewVersionEvent(ReviewVersionEvent event) {
        reviewVersionState.setValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPartyListRefresh(PartyListEvent event) {
        partyListEvents.tryEmit(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLiveListRefresh(ListRefreshEvent event) {
        // ListRefreshEvent has no fields, but shared flows don't conflate, so each posted instance
        // is delivered and the newest is replayed.
        liveListEvents.tryEmit(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMainChangeThirdTabEvent(TabEvent event) {
        mainTabEvents.tryEmit(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPrivateListRefreshEvent(PrivateListEvent event) {
        // Equality decides whether collectors see a change; PrivateListEvent doesn't override
        // equals, so each new event replaces the value and is emitted.
        privateListState.setValue(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileEvent(ProfileEvent event) {
        profileEvents.tryEmit(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void ixteRenTip(AnchorTipCmd event) {
        // The one handler that uses emitSafely instead of tryEmit or setValue.
        ixteRenTipChannel.emitSafely(event);
    }
}
