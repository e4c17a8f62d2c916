/*
 * Bottom-bar fragment for a room. It picks a layout according to whether calls are enabled,
 * attaches controllers to the root view once that view is ready, and opens the gift panel in
 * response to event-bus notifications. Only the GiftPanelController is kept, in presenter.
 * onRoomEvent dereferences presenter without a null check, so it expects onViewReady to have run
 * first.
 */
package app.audience;

import com.alnera.video.vibe.lib_commons.model.SendGiftFromType;
import app.device2.PrivateRoomBaseFragment;
import app.live.message.NotificationCmdAck;
import app.live.mic.MicToggleController;
import app.live.model.ShowGiftEventInfo;
import app.liveroom.ui.GamePanelHolder;
import app.liveroom.ui.GiftPanelController;
import app.liveroom.ui.RoomBannerController;
import app.live.room.CallEntryHolder;
import app.live.room.RoomGemBoxController;
import app.common.CommonUtils;

import com.alnera.video.vibe.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@app.eventbus.Subscribe
public final class RoomBottomFragment extends PrivateRoomBaseFragment {
    public GiftPanelController presenter;

    @Override
    public final int getLayoutId() {
        return isCallEnabled() ? R.layout.rqq : R.layout.rqd;
    }

    @Override
    public final void onViewReady() {
        this.presenter = new GiftPanelController(this.rootView, this);
        // With calls enabled, only the game panel is added. Otherwise the mic toggle is added, and
        // the game panel and call entry are added too unless CommonUtils.isInterviewee() returns
        // true.
        if (isCallEnabled()) {
            new GamePanelHolder(this.rootView, this);
        } else {
            new MicToggleController(this.rootView, this);
            if (!CommonUtils.isInterviewee()) {
                new GamePanelHolder(this.rootView, this);
                new CallEntryHolder(this.rootView, this);
            }
        }
        new RoomGemBoxController(this.rootView, this);
        new RoomBannerController(this.rootView, this);
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRoomEvent(NotificationCmdAck notificationCmdAck) {
        ShowGiftEventInfo showGiftEventInfo = null;
        // Code 8207 opens the gift panel with default arguments and nothing preselected. Code 8216
        // opens it from a ShowGiftEventInfo payload. Any other code, or a payload of another type,
        // is ignored.
        switch (notificationCmdAck.code) {
            case 8207:
                GiftPanelController giftPanelController = this.presenter;
                giftPanelController.openGiftPanel(false, SendGiftFromType.GiftPanel.getType(), null, null, null, -1);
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
