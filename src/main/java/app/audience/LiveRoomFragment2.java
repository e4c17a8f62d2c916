/*
 * Builds the live room screen in two phases. onViewReady creates the first controllers and the
 * chat child fragment, then either runs delayedInit at once or posts it to the main handler. A
 * first-video-frame event and, in call mode, room event 8201 can also start it. The delayInitDone
 * flag lets only the first trigger build the remaining controllers and child fragments, and isGone
 * stops that work once the fragment or its activity is going away. Room events later hide or show
 * the root view, the root layout and the rank views.
 */
package app.audience;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.audio2.Logger;
import app.call2.BooleanHolder;
import app.chat.holder.CustomViewHolderFactory;
import app.coroutine.intrinsics.CommonUtils;
import app.device2.PrivateRoomBaseFragment;
import app.device2.RoomActivity;
import app.eventbus.Subscribe;
import app.fileutil.FileUtils;
import app.gift.ui.FetchResult;
import app.gift.ui.LiveEditorView;
import app.live.message.NotificationCmdAck;
import app.live.room.IxteRenHolder;
import app.live.room.AnchorCard;
import app.live.room.DailyTaskViewHolder;
import app.live.room.GameRewardController;
import app.live.room.IntimacyLevelHolder;
import app.live4.ExtraGiftPanel;
import app.live4.FaceCountdownPresenter;
import app.live4.FansRankFragment;
import app.live4.LivePreviewController;
import app.live4.MusicPanel;
import app.liveroom.ui.AnchorHeaderHolder;
import app.liveroom.ui.AnchorSeatHolder;
import app.liveroom.ui.ConsumeRankPanel;
import app.liveroom.ui.EarnTaskPanel;
import app.liveroom.ui.IntimacyEffectHandler;
import app.liveroom.ui.LiveGuidePresenter;
import app.liveroom.ui.LiveRoomToolbarController;
import app.liveroom.ui.NetworkStatusHolder;
import app.liveroom.ui.RankEnterAnimHolder;
import app.liveroom.ui.RoomHourRankHolder;
import app.liveroom.ui.SendGiftController;
import app.liveroom.ui.RoomViewHolder;
import app.liveroom.ui.TicketCountdownPresenter;
import app.logflag.FlagLog;
import app.pk.anchor.ModeController;
import app.pk.anchor.PkMatchPanel;
import app.storage.ActivityUtils;
import app.storage.AppUtils;
import app.storage.FragmentUtils;
import app.text.AppHelper;
import app.ui6.BaseActivity;
import app.ui6.WindowInsetsHelper;
import app.upload2.FaceBeautyEvent;
import app.util.BooleanAppender;

import ui.liveroom.LiveRoomActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import com.alnera.video.vibe.live.view.LiveRankEnterAnimView;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.greenrobot.eventbus.ThreadMode;

@Subscribe
public final class LiveRoomFragment2 extends PrivateRoomBaseFragment {
    public static final int DEFAULT_FLAG;

    public FrameLayout contentLayout;
    public ConstraintLayout rootLayout;
    public View loadingView;
    public ChatFragment roomViewFragment;
    /**
     * Set only inside delayedInit, and only when isGone() is false at that point, so this field
     * and the two below stay null before it runs or if the fragment was already going away.
     */
    public LiveGiftFragment sidePanel;
    public RoomBottomStubFragment micPanel;
    public RoomRightFragment bottomPanel;
    public boolean isPaused;
    public RankEnterAnimHolder rankEnterHelper;
    /**
     * Set once by delayedInit and never cleared, so later triggers return early; it is logged on
     * each first-frame event.
     */
    public boolean delayInitDone;
    /**
     * Null until delayedInit creates it, which is why the 8206 handler checks it before touching
     * its visible state.
     */
    public FansRankFragment liveHelper;
    /**
     * Read from cloud config when the fragment object is constructed, with 2000 ms as the fallback
     * passed to getLong; onViewReady uses it to decide when delayedInit runs.
     */
    public final long initDelayMillis = CustomViewHolderFactory.getCloudConfig(
            AppHelper.removeMarkers("bas(e"),
            AppHelper.removeMarkers("fun(_ro)om")
    ).getLong(AppHelper.removeMarkers("liv(e_d)ela*y_i+nit,_du-rat.ion"), 2000L);

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ryd;
    }

    @Override
    public final void onViewReady() {
        Logger.INSTANCE.info(AppHelper.removeMarkers("dq-(Roo)mMa*inF+rag,men-t"), AppHelper.removeMarkers("ini(tCo)ntr*oll+ers, st-art"));
        // Without call mode only an AnchorCard is built on the activity root. With call mode the
        // host is cast to LiveRoomActivity, so call mode needs that activity type, and its
        // fragmentContainer is set before LivePreviewController receives it.
        if (!this.isCallEnabled()) {
            new AnchorCard(((BaseActivity) this.hostActivity).rootView, this);
        }
        else {
            LiveRoomActivity callActivity = (LiveRoomActivity) this.hostActivity;
            callActivity.fragmentContainer = (ViewGroup) callActivity.rootView.findViewById(R.id.bu1);
            new LivePreviewController(this.rootView, this, callActivity.fragmentContainer, false).attach();
            new FaceCountdownPresenter(((BaseActivity) this.hostActivity).rootView, this).attach();
        }

        // Created here, before the deferred phase, so an 8206 event that arrives early can already
        // hide or show its animation view.
        this.rankEnterHelper = new RankEnterAnimHolder(this.rootView, this);
        // The chat fragment goes into container ow9 at once, while the other three child fragments
        // wait for delayedInit.
        this.roomViewFragment = ChatFragment.Factory.newInstance(this.getRoomParams());
        FragmentManager fm = this.getChildFragmentManager();
        ChatFragment domain = this.roomViewFragment;
        FragmentUtils.addFragment(fm, R.id.ow9, domain);

        new ModeController(this.rootView, this);

        // The remaining setup runs later, after the configured delay or the first video frame.
        long delay = this.initDelayMillis;
        // Example: with 0 the deferred setup runs now, before the log below. With 2000 it runs two
        // seconds later, unless a first-frame event ran it sooner; in that case the posted call
        // returns at the delayInitDone check.
        if(delay == 0) {
            this.delayedInit(AppHelper.removeMarkers("pos(tDe)lay*ed"));
        }
        else {
            // The posted lambda keeps a reference to this fragment until it runs; if the fragment
            // has been removed by then, isGone makes delayedInit log and return.
            this.getMainHandler().postDelayed(() -> this.delayedInit(AppHelper.removeMarkers("pos(tDe)lay*ed")), delay);
        }

        Logger.INSTANCE.info(AppHelper.removeMarkers("dq-(Roo)mMa*inF+rag,men-t"), AppHelper.removeMarkers("ini(tCo)ntr*oll+ers, en-d d.ela/yIn0itD1ura2tio3n=") + delay);
    }

    @Override
    public final void initViews() {
        // contentLayout hosts FansRankFragment, rootLayout is what event 8206 makes invisible, and
        // loadingView gets window padding in initData.
        this.contentLayout = (FrameLayout) this.rootView.findViewById(R.id.oeb);
        this.rootLayout = (ConstraintLayout) this.rootView.findViewById(R.id.oey);
        this.loadingView = this.rootView.findViewById(R.id.ow1);
    }

    @Override
    public final void initData() {
        // In call mode with at most one pending item the whole root starts hidden; room event 8201
        // shows it again and 8198 hides it.
        if (this.isCallEnabled() && FileUtils.INSTANCE.getPendingCount() <= 1) {
            View root = this.rootView;
            AppUtils.setVisible(root, false);
        }
        View view = this.loadingView;
        WindowInsetsHelper.applyWindowPadding(view, true, false, false);
    }

    public final boolean isGone() {
        // Returns true when the fragment is not added, is detached or is being removed. Otherwise
        // it returns ActivityUtils.isGone for the host activity. delayedInit stops early
        // on true and adds its child fragments only while it is false.
        if(isAdded() && !isDetached() && !isRemoving()) {
            FragmentActivity activity = this.hostActivity;
            boolean v5 = false;
            boolean gone = ActivityUtils.isGone(activity);
            if(gone) {
                v5 = true;
            }

            return v5;
        }

        return true;
    }

    // Runs at most once; creates the controllers and child fragments deferred by onViewReady.
    public final void delayedInit(String source) {
        // Logged before any guard, so every trigger shows up in the log, including those that end
        // up doing nothing.
        Logger.info(AppHelper.removeMarkers("dq-(Roo)mMa*inF+rag,men-t"), AppHelper.removeMarkers("del(ayI)nit* ha+sDe,lay-Ini.t=") + this.delayInitDone + AppHelper.removeMarkers(" so(urc)e=") + source);
        // This check comes before the done check, so a call made after the fragment is gone
        // returns without setting delayInitDone.
        if(this.isGone()) {
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.removeMarkers("del(ayI)nit* is+Add,ed="));
            sb.append(this.isAdded());
            sb.append(AppHelper.removeMarkers(" mA(cti)vit*y="));
            sb.append(this.hostActivity);
            Logger.info(AppHelper.removeMarkers("dq-(Roo)mMa*inF+rag,men-t"), sb.toString());
            return;
        }

        if(this.delayInitDone) {
            return;
        }

        // Set before any controller is built, so any trigger that arrives later, such as the
        // posted runnable after a first-frame event, returns at the check above.
        this.delayInitDone = true;

        // These three are built and attached without an isGone check, unlike the child fragments
        // below.
        new AnchorHeaderHolder(this.rootView, this).attach();
        new TicketCountdownPresenter(((BaseActivity) this.hostActivity).rootView, this).attach();
        new ConsumeRankPanel(this.rootView, this).attach();

        // Each child fragment is added only if isGone() is still false at that point; the check
        // is repeated for every container.
        if (!this.isGone()) {
            this.sidePanel = LiveGiftFragment.Factory.newInstance(this.getRoomParams());
            FragmentUtils.addFragment(this.getChildFragmentManager(), R.id.oek, this.sidePanel);
        }

        if (!this.isGone()) {
            BaseRoomParams data = this.getRoomParams();
            // Built by hand, with the room params under the same bundle key that this class's
            // Factory uses.
            RoomBottomStubFragment fragment = new RoomBottomStubFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable(AppHelper.removeMarkers("roo(m_d)ata"), data);
            fragment.setArguments(arguments);
            this.micPanel = fragment;

            FragmentManager fm = this.getChildFragmentManager();
            RoomBottomStubFragment domain = this.micPanel;
            FragmentUtils.addFragment(fm, R.id.oec, domain);
        }

        if (!this.isGone()) {
            this.bottomPanel = RoomRightFragment.Factory.newInstance(this.getRoomParams());
            FragmentManager fm2 = this.getChildFragmentManager();
            RoomRightFragment domain2 = this.bottomPanel;
            FragmentUtils.addFragment(fm2, R.id.ow_, domain2);
        }

        this.liveHelper = new FansRankFragment(this.contentLayout, this);
        new AnchorSeatHolder(this.rootView, this);
        new RoomViewHolder(this.rootView, this);
        new NetworkStatusHolder(this.rootView, this);

        // Same branch as in onViewReady. Without call mode it builds the daily task holder, only
        // while not gone, and the intimacy effect handler; with call mode it builds the earn task
        // and extra gift panels.
        if (!this.isCallEnabled()) {
            if (!this.isGone()) {
                new DailyTaskViewHolder(this.rootView.findViewById(R.id.ow6), this);
            }
            new IntimacyEffectHandler(this.rootView, this);
        }
        else {
            new EarnTaskPanel(this.rootView, this);
            new ExtraGiftPanel(this.rootView, this);
        }

        new PkMatchPanel(this.rootView, this);
        new GameRewardController(this.rootView, this);

        LiveRoomToolbarController controller = new LiveRoomToolbarController(this.rootView, this, true);
        if (CommonUtils.isInterviewee()) {
            new IxteRenHolder(this.rootView, this);
            new MusicPanel(this.rootView, this).attach();
        }

        new IntimacyLevelHolder(this.rootView, this);
        new LiveGuidePresenter(this.rootView, this);
        new LiveEditorView(this.rootView, this);

        View root = this.rootView;
        FragmentActivity act = this.hostActivity;
        FetchResult.LiveScene mode = FetchResult.LiveScene.LiveSolo;
        // FetchResult gets the host activity, the LiveSolo scene and the ComposeView n8t from this
        // layout.
        ComposeView compose = (ComposeView) root.findViewById(R.id.n8t);
        new FetchResult(act, mode, compose);
        new RoomHourRankHolder(this.rootView, this);
    }

    @Override
    public final void onRoomInfoChanged(LiveRoomInfo bundle) {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("dq-(Roo)mMa*inF+rag,men-t"), AppHelper.removeMarkers("onR(oom)Inf*oCh+ang,ed=") + bundle);
    }

    @Override
    public final void onDestroy() {
        // The container is cleared only when the host is a LiveRoomActivity and its roomLiveInfo
        // controller is not null; other hosts do nothing here.
        super.onDestroy();
        Logger.INSTANCE.info(AppHelper.removeMarkers("dq-(Roo)mMa*inF+rag,men-t"), AppHelper.removeMarkers("onD(est)roy"));
        FragmentActivity activity = this.hostActivity;
        RoomActivity roomActivity;
        if (activity instanceof LiveRoomActivity) {
            roomActivity = (LiveRoomActivity) activity;
        }
        else {
            roomActivity = null;
        }

        if (roomActivity != null) {
            SendGiftController giftController = roomActivity.roomLiveInfo;
            if (giftController != null) {
                giftController.clearContainer();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFaceBeauty(FaceBeautyEvent arg4) {
        throw null;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLiveFirstVideoFrameEvent(BooleanHolder holder) {
        String tag = AppHelper.removeMarkers("dq-(Roo)mMa*inF+rag,men-t");
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("onL(ive)Fir*stV+ide,oFr-ame.Eve/nt 0isF1irs2t="));
        // Only a true value starts delayedInit; false is just logged.
        boolean isFirst = holder.value;
        BooleanAppender.append(builder, isFirst, " ha(sDe)lay*Ini+t=");
        FlagLog.appendAndLog(builder, this.delayInitDone, tag);

        if(isFirst) {
            this.delayedInit(AppHelper.removeMarkers("Liv(eFi)rst*Vid+eoF,ram-eEv.ent"));
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRoomEvent(NotificationCmdAck arg3) {
        int code = arg3.code;
        // 8198 hides the root view in every mode.
        if (code == 8198) {
            View root2 = this.rootView;
            AppUtils.setVisible(root2, false);
        }
        else if (code == 8201) {
            // 8201 acts only in call mode: it shows the root that initData may have hidden and
            // starts the deferred setup, which returns at once if it already ran.
            if(this.isCallEnabled()) {
                View root = this.rootView;
                AppUtils.setVisible(root, true);
                this.delayedInit(AppHelper.removeMarkers("Joi(nCh)ane*lSu+cce,ss"));
            }
        }
        else if (code == 8206) {
            // The payload must be a non-null Boolean. True makes rootLayout INVISIBLE, which keeps
            // its space in the layout, and the rank state and animation view follow the same
            // value.
            boolean paused = this.isPaused = (Boolean) arg3.payload;
            ConstraintLayout layout = this.rootLayout;
            layout.setVisibility(paused ? View.INVISIBLE : View.VISIBLE);

            FansRankFragment helper = this.liveHelper;
            // Null when the event arrives before delayedInit has created liveHelper.
            MutableStateFlow<Boolean> visibleState = helper == null ? null : helper.getVisibleState();
            if (visibleState != null) {
                visibleState.setValue(!this.isPaused);
            }

            RankEnterAnimHolder holder = this.rankEnterHelper;
            if(holder != null) {
                boolean visible = !this.isPaused;
                // The holder's animation view may be null, in which case nothing is changed.
                LiveRankEnterAnimView animView = holder.animView;
                if(animView != null) {
                    AppUtils.setVisible(animView, visible);
                }
            }
        }
    }

    public static final class Factory {

        public static LiveRoomFragment2 newInstance(BaseRoomParams arg4) {
            LiveRoomFragment2 fragment = new LiveRoomFragment2();
            Bundle arguments = new Bundle();
            // With null params the bundle is set without the room data key.
            if(arg4 != null) {
                arguments.putParcelable(AppHelper.removeMarkers("roo(m_d)ata"), arg4);
            }

            fragment.setArguments(arguments);
            Logger.INSTANCE.info(AppHelper.removeMarkers("dq-(Roo)mMa*inF+rag,men-t"), AppHelper.removeMarkers("Roo(mMa)inF*rag+men,t c-rea.ted"));
            return fragment;
        }
    }
}
