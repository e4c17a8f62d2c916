/*
 * Builds the audience live-room screen in two stages, so the first frame can show before most
 * widgets exist. onViewReady finds the root layouts and attaches the cover or preview holders, the
 * chat child fragment, the game panel and the mic list holder. It then schedules runDeferredInit
 * after initDelayMillis. The first-video-frame event or the 8201 command can reach runDeferredInit
 * sooner, and deferredInitDone lets only the first call that finds the fragment usable build the
 * remaining holders and child fragments. Event-bus handlers on the main thread toggle the root
 * view, the effect state flow, the rank-enter animation and the game entrance, while
 * onRoomInfoChanged shows or hides the mic list.
 */
package app.audience;

import org.greenrobot.eventbus.Subscribe;

import app.live.model.SwitchRoomInfo;

import app.liveroom.ui.ConsumeRankPanel;
import app.liveroom.ui.LiveRoomToolbarController;
import app.liveroom.ui.SendGiftController;
import app.liveroom.ui.LiveGuidePresenter;
import app.liveroom.ui.RankEnterAnimHolder;
import app.liveroom.ui.AnchorHeaderHolder;
import app.liveroom.ui.AnchorSeatHolder;
import app.liveroom.ui.NetworkStatusHolder;
import app.liveroom.ui.DanmakuPresenter;
import app.liveroom.ui.RoomTabsPanel;
import app.liveroom.ui.LiveOverlayController;
import app.liveroom.ui.GameGiftShareHolder;

import app.live4.LivePreviewController;
import app.live4.FansRankFragment;
import app.live4.FaceCountdownPresenter;
import app.live4.LiveUtilButtonHandler;
import app.live4.LiveUtilPanel;
import app.liveroom.ui.OpenAlbumAction;
import app.live4.ToolboxPanel;
import app.live4.ExtraGiftPanel;

import app.live.room.RoomCoverHolder;
import app.live.room.IntimacyLevelHolder;
import app.live.room.IxteRenHolder;

import ui.liveroom.LiveRoomActivity;
import app.live.message.NotificationCmdAck;
import app.live.mic.MicListHolder;
import app.live.mic2.LiveMicPresenter;
import app.gameconfig.LiveGameRoomPanel;
import app.gameconfig.GameEntranceHolder;
import app.viewmodel.LiveRoomViewModel;
import app.storage.FragmentUtils;
import app.storage.AppUtils;
import app.storage.ActivityUtils;
import app.storage.KvStore;
import app.audio2.Logger;
import app.call2.BooleanHolder;
import app.fileutil.FileUtils;
import app.text.AppHelper;
import app.ui6.BaseActivity;
import app.ui6.WindowInsetsHelper;
import app.chat.holder.CustomViewHolderFactory;
import app.device2.PrivateRoomBaseFragment;
import app.format.BooleanAppender;
import app.live.ui3.BottomInsetListener;
import app.posttasks.ViewPostRunnable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import com.alnera.video.vibe.live.view.LiveRankEnterAnimView;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.greenrobot.eventbus.ThreadMode;

@app.eventbus.Subscribe
public final class LiveRoomFragment extends PrivateRoomBaseFragment {

    public static final int DEFAULT_ROOM_FLAG;

    /**
     * Where the last call from a live room was started, set by CallEntryHolder before it starts a
     * call (one value for video rooms, an empty one for voice rooms).
     */
    public static String entrance;

    /**
     * Chat child fragment, created from the room params and added into R.id.ow9 during
     * onViewReady.
     */
    public ChatFragment roomBarFragment;

    /**
     * Created in onViewReady with a LiveMicPresenter; onRoomInfoChanged uses it with no null
     * check, so room info must not arrive before onViewReady has run.
     */
    public MicListHolder roomInfoController;

    /**
     * Gift child fragment, left null until runDeferredInit finds the fragment still usable.
     */
    public LiveGiftFragment bottomFragment;

    /**
     * Bottom child fragment, built from a bundle holding the room params; null until
     * runDeferredInit adds it.
     */
    public RoomBottomFragment roomBottomFragment;

    /**
     * Created in runDeferredInit only when contentContainer exists; the 8206 branch of onRoomEvent
     * reads its visible state flow and skips it while this is null.
     */
    public FansRankFragment effectController;

    /**
     * Set in onViewReady; the 8206 command hides or shows its animView.
     */
    public RankEnterAnimHolder rankEnterAnim;

    /**
     * Only created in call mode during runDeferredInit, so in other rooms the 8206 command never
     * touches the game entrance.
     */
    public GameEntranceHolder rankFloatController;

    /**
     * Last hidden flag received with the 8206 command; starts false.
     */
    public boolean isHidden;

    public ConstraintLayout rootLayout;

    public FrameLayout contentContainer;

    /**
     * Found in initData and inflated at most once in runDeferredInit.
     */
    public ViewStub extraStub;
    public View contentView;
    /**
     * Read once per fragment instance from cloud config, defaulting to 2000 ms; zero makes
     * onViewReady run the deferred init at once instead of posting it.
     */
    public final long initDelayMillis =
            CustomViewHolderFactory.getCloudConfig(AppHelper.decode("bas(e"), AppHelper.decode("fun(_ro)om"))
                    .getLong(AppHelper.decode("liv(e_d)ela*y_i+nit,_du-rat.ion"), 2000L);
    /**
     * Set by the first runDeferredInit call that finds the fragment usable; every later call
     * returns early.
     */
    public boolean deferredInitDone;

    static {
        DEFAULT_ROOM_FLAG = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ry_;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void onViewReady() {
        // Both lookups can return null, so later code checks rootLayout and contentContainer
        // before using them.
        rootLayout = rootView.findViewById(R.id.o5u);
        contentContainer = rootView.findViewById(R.id.oeb);

        // Call mode attaches the preview, face countdown, IxteRenHolder and extra gift holders;
        // other modes attach only the room cover.
        if (isCallEnabled()) {
            new LivePreviewController(rootView, this, rootView.findViewById(R.id.nty), true);
            new FaceCountdownPresenter(((BaseActivity) hostActivity).rootView, this).attach();
            new IxteRenHolder(rootView, this);
            new ExtraGiftPanel(rootView, this);
        } else {
            new RoomCoverHolder(rootView, this, R.id.gnz).attach();
        }

        roomBarFragment = ChatFragment.Factory.newInstance(getRoomParams());
        FragmentUtils.addFragment(getChildFragmentManager(), R.id.ow9, roomBarFragment);
        new LiveGameRoomPanel(rootView, this).attach();
        // The presenter is handed to the mic list holder, which onRoomInfoChanged later attaches
        // and binds.
        LiveMicPresenter presenter = new LiveMicPresenter(rootView, this, null);
        roomInfoController = new MicListHolder(rootView, this, false, presenter);
        rankEnterAnim = new RankEnterAnimHolder(rootView, this);

        // With the default 2000 ms, the remaining controllers appear about two seconds after the
        // view is ready, unless a first video frame or an 8201 command triggers them sooner; the
        // flag then turns the timer's call into a no-op.
        if (0 == initDelayMillis) {
            runDeferredInit(AppHelper.decode("pos(tDe)lay*ed"));
        } else {
            getMainHandler().postDelayed(() -> runDeferredInit(AppHelper.decode("pos(tDe)lay*ed")), initDelayMillis);
        }

        Logger.INSTANCE.info(AppHelper.decode("Roo(mGa)meF*rag+men,t"),
                AppHelper.decode("ini(tCo)ntr*oll+ers, en-d d.ela/yIn0itD1ura2tio3n=") + initDelayMillis);
    }

    @Override
    public final void initData() {

        // In call mode the whole root starts hidden when FileUtils reports at most one pending
        // item; the 8201 command makes it visible again.
        if (isCallEnabled() && FileUtils.INSTANCE.getPendingCount() <= 1) {
            AppUtils.setVisible(rootView, false);
        }

        // extraStub may be null, and runDeferredInit checks it before inflating.
        extraStub = rootView.findViewById(R.id.g22);
        contentView = rootView.findViewById(R.id.ow1);
        if (contentView != null) WindowInsetsHelper.applyWindowPadding(contentView, true, false, false);
    }

    // Creates the remaining controllers and child fragments, at most once.
    public final void runDeferredInit(String trigger) {
        // Logs the flag and the trigger name before any check, so every trigger is recorded even
        // when it does nothing.
        Logger.INSTANCE.info(AppHelper.decode("Roo(mGa)meF*rag+men,t"),
                AppHelper.decode("del(ayI)nit* ha+sDe,lay-Ini.t=") + deferredInitDone
                        + AppHelper.decode(" so(urc)e=") + trigger);

        // When the fragment is unusable, the flag stays false and only a log line is written, so a
        // later trigger can still run the init.
        if (!isViewUnavailable()) {
            if (deferredInitDone) return;
            // The flag is set before any controller is built, so a repeated trigger returns at the
            // check above.
            deferredInitDone = true;

            ConstraintLayout anchorStateHolder = rootView.findViewById(R.id.oey);
            new AnchorHeaderHolder(anchorStateHolder, this).attach();
            new ConsumeRankPanel(rootView, this).attach();

            // Usability is checked again before each child fragment transaction, because building
            // the holders above runs in between.
            if (!isViewUnavailable()) {
                bottomFragment = LiveGiftFragment.Factory.newInstance(getRoomParams());
                FragmentUtils.addFragment(getChildFragmentManager(), R.id.oek, bottomFragment);
            }

            // A ViewStub leaves its parent once inflated, and inflating it again throws, so the
            // parent check limits this to one inflation.
            if (extraStub != null && extraStub.getParent() != null) {
                if (extraStub != null) extraStub.inflate();
                Logger.INSTANCE.debug(AppHelper.decode("Roo(mGa)meF*rag+men,t"),
                        AppHelper.decode("sho(wMo)reT*ool+s m,ore-Too.lsS/tub0 in1fla2te"));
            }

            if (!isViewUnavailable()) {
                BaseRoomParams params = getRoomParams();
                RoomBottomFragment fragment = new RoomBottomFragment();
                Bundle bundle = new Bundle();
                // The room params travel as a Parcelable argument, so the bottom fragment can read
                // them back from its arguments.
                bundle.putParcelable(AppHelper.decode("roo(m_d)ata"), params);
                fragment.setArguments(bundle);
                roomBottomFragment = fragment;
                FragmentUtils.addFragment(getChildFragmentManager(), R.id.oec, roomBottomFragment);
            }

            if (contentContainer != null) {
                effectController = new FansRankFragment(contentContainer, this);
            }

            new NetworkStatusHolder(rootView, this);
            new AnchorSeatHolder(rootView, this);

            // The game entrance, util buttons, util panel and album action exist only in call
            // mode; the holders after this block are created in every mode.
            if (isCallEnabled()) {
                rankFloatController = new GameEntranceHolder(rootView, this);
                new LiveUtilButtonHandler(rootView, this);
                new LiveUtilPanel(rootView, this, null, 12);
                new OpenAlbumAction(rootView, this);
            }
            new RoomTabsPanel(rootView, this);
            new LiveOverlayController(rootView, this);
            new ToolboxPanel(rootView, this);
            new LiveRoomToolbarController(rootView, this, true);
            new GameGiftShareHolder(rootView, this );
            new IntimacyLevelHolder(rootView, this );
            new LiveGuidePresenter(rootView, this );
            new DanmakuPresenter(rootView, this);

        } else {
            Logger.INSTANCE.info(AppHelper.decode("Roo(mGa)meF*rag+men,t"),
                    AppHelper.decode("del(ayI)nit* is+Add,ed=") + isAdded()
                            + AppHelper.decode(" mA(cti)vit*y=") + hostActivity);
        }
    }

    // True when the fragment is no longer attached or its activity can no longer be used.
    public final boolean isViewUnavailable() {
        // Checked at the start of runDeferredInit and again before each child fragment is added.
        return !(isAdded() && !isDetached() && !isRemoving()) || ActivityUtils.isInactive(hostActivity);
    }

    @Override
    public final void onRoomInfoChanged(LiveRoomInfo info) {
        Logger.INSTANCE.debug(AppHelper.decode("Roo(mGa)meF*rag+men,t"),
                AppHelper.decode("onR(oom)Inf*oCh+ang,ed=") + info);
        // When the room shows a mic list, the layout is made visible and the mic holder is
        // attached and bound to the new info; otherwise only the layout is hidden.
        if (info.isShowMicList()) {
            if (rootLayout != null) AppUtils.setVisible(rootLayout, true);
            roomInfoController.attach();
            roomInfoController.bindMicGrid(rootView,info);
        } else {
            if (rootLayout != null) AppUtils.setVisible(rootLayout, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLiveFirstVideoFrameEvent(BooleanHolder event) {
        String tag = AppHelper.decode("Roo(mGa)meF*rag+men,t");
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decode("onL(ive)Fir*stV+ide,oFr-ame.Eve/nt 0isF1irs2t="));
        // Only a true value triggers runDeferredInit; a false one only adds to the text built
        // here.
        boolean isFirst = event.value;
        BooleanAppender.append(sb, isFirst, " ha(sDe)lay*Ini+t=");
        BottomInsetListener.appendAndReport(sb, deferredInitDone, tag);
        if (isFirst) runDeferredInit(AppHelper.decode("Liv(eFi)rst*Vid+eoF,ram-eEv.ent"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRoomEvent(NotificationCmdAck event) {
        switch (event.code) {
            case 8198:
                // 8198 hides the whole root view in every mode.
                AppUtils.setVisible(rootView, false);
                break;
            case 8201:
                // 8201 shows the root and runs the deferred init only in call mode; otherwise the
                // command changes nothing.
                if (isCallEnabled()) {
                    AppUtils.setVisible(rootView, true);
                    runDeferredInit(AppHelper.decode("Joi(nCh)ane*lSu+cce,ss"));
                }
                break;
            case 8206:
                // The payload must be a Boolean: another type throws ClassCastException, and null
                // throws when unboxed.
                isHidden = (boolean) event.payload;
                boolean visible = !isHidden;
                // The effect controller's state flow gets the inverse of the hidden flag; this is
                // skipped while the controller or its flow is null.
                MutableStateFlow<Boolean> visibleState = effectController != null ? effectController.getVisibleState() : null;
                if (visibleState != null) {
                    visibleState.setValue(visible);
                }
                if (rankEnterAnim != null) {
                    LiveRankEnterAnimView animView = rankEnterAnim.animView;
                    if (animView != null) AppUtils.setVisible(animView, !isHidden);
                }
                SwitchRoomInfo mSwitchRoom = viewModel.getRoomEvent().getValue();
                // The game entrance is left unchanged while the switch-room event reports a PK
                // live.
                if (mSwitchRoom == null || !mSwitchRoom.isPkLive()) {
                    if (rankFloatController != null) {
                        boolean show = !isHidden;
                        BaseRoomParams params = rankFloatController.roomParams;
                        boolean enabled;
                        // Room type 2 reads one stored flag, room type 1 reads another, and any
                        // other type or missing params disable the entrance. For example, a type-1
                        // room with its flag set shows the entrance when isHidden is false; when
                        // isHidden is true the entrance is hidden whatever the flag.
                        if (params != null && params.isRoomType2()) {
                            enabled = KvStore.getFlag(KvStore.DEFAULT,
                                    AppHelper.decode("par(ty_)roo*m_s+how,_mo-ney._ja/r"));
                        } else {
                            BaseRoomParams otherParams = rankFloatController.roomParams;
                            enabled = otherParams != null && otherParams.isRoomType1()
                                    ? KvStore.getFlag(KvStore.DEFAULT,
                                            AppHelper.decode("gam(e_r)oom*_sh+ow_,mon-ey_.jar"))
                                    : false;
                        }
                        ConstraintLayout entranceLayout = rankFloatController.entranceLayout;
                        if (entranceLayout != null) {
                            AppUtils.setVisible(entranceLayout, show && enabled);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The instanceof test also rejects a null host, so only a LiveRoomActivity's roomLiveInfo
        // container is cleared.
        SendGiftController liveInfo = hostActivity != null && hostActivity instanceof LiveRoomActivity
                ? ((LiveRoomActivity) hostActivity).roomLiveInfo
                : null;
        if (liveInfo != null) liveInfo.clearContainer();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting to the root view runs ViewPostRunnable with argument 2 after the current message
        // finishes, once the view has been created.
        rootView.post(new ViewPostRunnable(2));
    }
}
