/*
 * Builds the private room screen. initViews sends a tracking event and takes the call view model
 * from the host activity; for the callee role it also stores a start time and posts an RtcOptions
 * event. initData stops the shared AVChatSoundPlayer. onViewReady adds up to seven child
 * fragments, each given the room params under one bundle key, and builds the music, header and
 * toolbar controllers. A FaceBeautyController exists only for an anchor with the low encoder
 * setting enabled. Two event handlers switch its sync flag off on room event 4182 and back on when
 * a call ends.
 */
package app.audience;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.call2.CallEndEvent;
import app.call3.PageTracker;
import config.TrackingDefaults;
import app.coroutine.intrinsics.CommonUtils;
import app.device2.PrivateRoomBaseFragment;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.live.privatecall.PrivateRoomHeaderPresenter;
import app.live4.FaceBeautyController;
import app.live4.MusicPanel;
import app.liveroom.ui.LiveRoomToolbarController;
import app.model.CallRole;
import app.model3.TaggedValue;
import app.privateroom2.PrivateRoomCallDialog;
import app.privateroom2.PrivateRoomFragment2;
import app.privateroom2.PrivateRoomFragment3;
import app.privateroom2.PrivateRoomPanel;
import app.rtc2.RtcOptions;
import app.storage.FragmentUtils;
import app.text.AppHelper;
import app.user.UserManager;
import app.video3.VideoEncoderConfigs;
import app.viewmodel.PrivateRoomCallViewModel;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.netease.nim.base.common.sound.AVChatSoundPlayer;

import org.greenrobot.eventbus.ThreadMode;

@Subscribe
public final class PrivateRoomFragment extends PrivateRoomBaseFragment {
    public static final int DEFAULT_FLAG;

    public app.privateroom2.PrivateRoomFragment giftFragment;
    public PrivateRoomCallViewModel callViewModel;
    public PrivateRoomFragment3 chatFragment;
    public PrivateRoomCallDialog seatFragment;
    public RoomRightFragment bottomBarFragment;
    /**
     * Null unless onViewReady found an anchor with VideoEncoderConfigs.isLowEnabled() true; both
     * event handlers return early when it is null.
     */
    public FaceBeautyController callOverlay;
    public LiveGiftFragment roomInfoFragment;
    public PrivateRoomPanel rankFragment;
    public PrivateRoomFragment2 messageFragment;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.rqt;
    }

    @Override
    public final void initViews() {
        // The tracking call passes only the event name; the other slots are null.
        TrackingDefaults.track(AppHelper.removeMarkers("mai(n_s)how"), null, null, null, null, null, null, 126);

        // ViewModelProvider on the host activity returns the instance scoped to that activity, so
        // this fragment shares it with the activity and any sibling asking for the same class. A
        // null call info yields a null role and skips the callee branch.
        PrivateRoomCallInfo callInfo = (this.callViewModel = new ViewModelProvider(this.hostActivity)
                .get(PrivateRoomCallViewModel.class)).getCallInfo();
        // The callee records when the RTC setup started.
        if ((callInfo != null ? callInfo.getRole() : null) == CallRole.PRIVATE_ROOM_CALL_ROLE_CALLEE) {
            this.callViewModel.setStartTime(System.currentTimeMillis());
            EventBus.post(new RtcOptions(AppHelper.removeMarkers("rtc(_in)it"), 0, null, false, 0, 62));
        }

        PageTracker.updatePages(null, AppHelper.removeMarkers("pri(vat)e_r*oom"), 1);
    }

    @Override
    public final void initToolbar() {
    }

    @Override
    public final void initData() {
        // Stops whatever the shared AVChatSoundPlayer instance is playing when this screen's data
        // step runs.
        AVChatSoundPlayer.instance().stop();
    }

    @Override
    public final void onViewReady() {
        if (UserManager.isAnchor() && VideoEncoderConfigs.isLowEnabled()) {
            this.callOverlay = new FaceBeautyController((ViewGroup) this.rootView, this, AppHelper.removeMarkers("pri(vat)e_r*oom"), 8);
            this.callOverlay.attach();
        }

        // Every child fragment gets its own Bundle with the room params under the same key.
        // Containers ow9, oec, ow_ and oek are the ids LiveRoomFragment2 also fills with its chat,
        // bottom stub, right and gift fragments.
        BaseRoomParams data = this.getRoomParams();
        PrivateRoomFragment2 fragment = new PrivateRoomFragment2();
        Bundle arguments = new Bundle();
        arguments.putParcelable(AppHelper.removeMarkers("roo(m_d)ata"), data);
        fragment.setArguments(arguments);
        this.messageFragment = fragment;

        // Unlike LiveRoomFragment2, none of these additions is guarded by an isGone check; they
        // all run in one pass.
        FragmentManager fm = this.getChildFragmentManager();
        PrivateRoomFragment2 domain = this.messageFragment;
        FragmentUtils.addFragment(fm, R.id.owb, domain);

        BaseRoomParams data1 = this.getRoomParams();
        PrivateRoomFragment3 fragment2 = new PrivateRoomFragment3();
        Bundle arguments2 = new Bundle();
        arguments2.putParcelable(AppHelper.removeMarkers("roo(m_d)ata"), data1);
        fragment2.setArguments(arguments2);
        this.chatFragment = fragment2;

        FragmentManager fm2 = this.getChildFragmentManager();
        PrivateRoomFragment3 domain2 = this.chatFragment;
        FragmentUtils.addFragment(fm2, R.id.ow9, domain2);

        BaseRoomParams data2 = this.getRoomParams();
        PrivateRoomCallDialog fragment3 = new PrivateRoomCallDialog();
        Bundle arguments3 = new Bundle();
        arguments3.putParcelable(AppHelper.removeMarkers("roo(m_d)ata"), data2);
        fragment3.setArguments(arguments3);
        this.seatFragment = fragment3;

        FragmentManager fm3 = this.getChildFragmentManager();
        PrivateRoomCallDialog domain3 = this.seatFragment;
        FragmentUtils.addFragment(fm3, R.id.oec, domain3);

        // RoomRightFragment and LiveGiftFragment come from their Factory methods instead of
        // hand-built bundles.
        this.bottomBarFragment = RoomRightFragment.Factory.newInstance(this.getRoomParams());
        FragmentManager fm4 = this.getChildFragmentManager();
        RoomRightFragment domain4 = this.bottomBarFragment;
        FragmentUtils.addFragment(fm4, R.id.ow_, domain4);

        new MusicPanel(this.rootView, this).attach();

        new PrivateRoomHeaderPresenter(this.rootView, this);

        LiveRoomToolbarController toolbarController = new LiveRoomToolbarController(this.rootView, this, true);

        this.roomInfoFragment = LiveGiftFragment.Factory.newInstance(this.getRoomParams());
        FragmentManager fm5 = this.getChildFragmentManager();
        LiveGiftFragment domain5 = this.roomInfoFragment;
        FragmentUtils.addFragment(fm5, R.id.oek, domain5);

        BaseRoomParams data3 = this.getRoomParams();
        PrivateRoomPanel panel = new PrivateRoomPanel();
        Bundle arguments4 = new Bundle();
        arguments4.putParcelable(AppHelper.removeMarkers("roo(m_d)ata"), data3);
        panel.setArguments(arguments4);
        this.rankFragment = panel;

        FragmentManager fm6 = this.getChildFragmentManager();
        PrivateRoomPanel domain6 = this.rankFragment;
        FragmentUtils.addFragment(fm6, R.id.ow3, domain6);

        // giftFragment is created and added to g2p only when CommonUtils.isInterviewee() is true;
        // otherwise it stays null. Its class shares this class's simple name, hence the full
        // package name.
        if (CommonUtils.isInterviewee()) {
            BaseRoomParams data4 = this.getRoomParams();
            app.privateroom2.PrivateRoomFragment fragment4 = new app.privateroom2.PrivateRoomFragment();
            Bundle arguments5 = new Bundle();
            arguments5.putParcelable(AppHelper.removeMarkers("roo(m_d)ata"), data4);
            fragment4.setArguments(arguments5);
            this.giftFragment = fragment4;

            FragmentManager fm7 = this.getChildFragmentManager();
            app.privateroom2.PrivateRoomFragment domain7 = this.giftFragment;
            FragmentUtils.addFragment(fm7, R.id.g2p, domain7);
        }
    }

    @Override
    public final void initListeners() {
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void liveRoomEvent(TaggedValue arg2) {
        // Any code other than 4182 is ignored; with 4182 the overlay's sync is turned off until a
        // CallEndEvent turns it back on.
        if (arg2.code != 4182)
            return;
        if (this.callOverlay == null)
            return;

        this.callOverlay.setSyncEnabled(false);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCallEndEvent(CallEndEvent arg2) {
        if (this.callOverlay == null)
            return;

        // Turns sync back on after a call ends, whether or not 4182 turned it off first.
        this.callOverlay.setSyncEnabled(true);
    }
}
