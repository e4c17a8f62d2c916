/*
 * Bottom bar for party rooms. It attaches mic, camera, banner, game-entry and gift controllers to
 * the root view and registers that root view with the hosting RoomActivity. The registration made
 * in onViewReady is cleared in onDestroyView, so the activity does not keep a view from a
 * destroyed fragment. presenter holds the GiftPanelController that onRoomEvent uses to open the
 * gift panel. The pause and resume overrides only add debug logs.
 */
package app.audience;

import app.device2.PrivateRoomBaseFragment;
import app.device2.RoomActivity;
import app.live.mic.CameraPanel;
import app.live.mic.MicToggleController;
import app.live.mic.PartyMuteHolder;
import app.live.mic.RoomMicFragment;
import app.live.message.NotificationCmdAck;
import app.live.model.ShowGiftEventInfo;
import app.liveroom.ui.GameEntryView;
import app.liveroom.ui.GamePanelHolder;
import app.liveroom.ui.GiftPanelController;
import app.liveroom.ui.RoomBannerController;
import app.liveroom.ui.OpenAlbumAction;
import app.live4.LiveUtilPanel;
import app.common.CommonUtils;
import app.text.AppHelper;
import app.audio2.Logger;

import com.alnera.video.vibe.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import androidx.fragment.app.FragmentActivity;
import org.greenrobot.eventbus.Subscribe;

@app.eventbus.Subscribe
public final class RoomPartyBottomFragment extends PrivateRoomBaseFragment {
    public GiftPanelController presenter;

    @Override
    public final int getLayoutId() {
        return isCallEnabled() ? R.layout.rqy : R.layout.rq6;
    }

    @Override
    public final void onViewReady() {
        this.presenter = new GiftPanelController(this.rootView, this);
        new PartyMuteHolder(this.rootView, this);
        new MicToggleController(this.rootView, this);
        // The mic fragment starts with an empty dialog list.
        new RoomMicFragment(this.rootView, this).setDialogs(new ArrayList<>());
        new RoomBannerController(this.rootView, this);
        new CameraPanel(this.rootView, this);
        new GameEntryView(this.rootView, this);
        // The game panel is created when calls are enabled or when the user is not an interviewee.
        // Only an interviewee without calls goes without it.
        if (isCallEnabled()) {
            new OpenAlbumAction(this.rootView, this);
            new GamePanelHolder(this.rootView, this);
        } else if (!CommonUtils.isInterviewee()) {
            new GamePanelHolder(this.rootView, this);
        }
        // Interviewees also get a utility panel; this check does not depend on the call-mode
        // branch above.
        if (CommonUtils.isInterviewee()) {
            new LiveUtilPanel(this.rootView, this, AppHelper.removeMarkers("vid(eo_)par*ty"), 8);
        }
        FragmentActivity host = this.hostActivity;
        // The host can be any FragmentActivity; registration is skipped when it is not a
        // RoomActivity.
        RoomActivity roomActivity = (RoomActivity) (host instanceof RoomActivity ? host : null);
        if (roomActivity != null) {
            roomActivity.setBottomRootView(this.rootView);
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onDestroyView() {
        // The superclass runs first, and then the activity's reference is cleared to undo the
        // registration made in onViewReady.
        super.onDestroyView();
        FragmentActivity host = this.hostActivity;
        RoomActivity roomActivity = (RoomActivity) (host instanceof RoomActivity ? host : null);
        if (roomActivity != null) {
            roomActivity.setBottomRootView(null);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Roo(mPa)rty*Bot+tom,Btn-Fra.gme/nt"), AppHelper.removeMarkers("onP(aus)e"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Roo(mPa)rty*Bot+tom,Btn-Fra.gme/nt"), AppHelper.removeMarkers("onR(esu)me"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRoomEvent(NotificationCmdAck notificationCmdAck) {
        ShowGiftEventInfo showGiftEventInfo = null;
        // Code 8207 opens the gift panel unselected with default targets. Code 8216 opens it from
        // a ShowGiftEventInfo payload. Other codes and payload types do nothing.
        switch (notificationCmdAck.code) {
            case 8207:
                GiftPanelController giftPanelController = this.presenter;
                // Unlike RoomBottomStubFragment, this ignores any Boolean payload sent with 8207.
                giftPanelController.openGiftPanel(false, com.alnera.video.vibe.lib_commons.model.SendGiftFromType.GiftPanel.getType(), null, null, null, -1);
                return;
            case 8216:
                Object obj = notificationCmdAck.payload;
                if (obj instanceof ShowGiftEventInfo) {
                    showGiftEventInfo = (ShowGiftEventInfo) obj;
                }
                if (showGiftEventInfo != null) {
                    GiftPanelController giftPanelController2 = this.presenter;
                    giftPanelController2.openGiftPanel(showGiftEventInfo.getSelected(), showGiftEventInfo.getGiftId(), showGiftEventInfo.getGiftGroup(), showGiftEventInfo.getTargetUser(), showGiftEventInfo.getSelectedUser(), showGiftEventInfo.getActionIndex());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
