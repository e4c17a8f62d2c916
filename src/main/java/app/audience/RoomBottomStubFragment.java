/*
 * Room bottom bar that also inflates an optional ViewStub. onViewReady builds the controllers and
 * keeps only the GiftPanelController, in presenter. initData looks up the stub and inflates it if
 * it is still attached. onRoomEvent opens the gift panel for two notification codes on the main
 * thread. Which controllers are created depends on isCallEnabled and on CommonUtils.isInterviewee.
 */
package app.audience;

import com.alnera.video.vibe.lib_commons.model.SendGiftFromType;
import app.device2.PrivateRoomBaseFragment;
import app.gameconfig.LiveGameFragment;
import app.audio2.Logger;
import app.live.message.NotificationCmdAck;
import app.live.model.ShowGiftEventInfo;
import app.liveroom.ui.GamePanelHolder;
import app.liveroom.ui.GiftPanelController;
import app.liveroom.ui.LiveOverlayController;
import app.liveroom.ui.RoomBannerController;
import app.liveroom.ui.WishGiftPanel;
import app.live.room.CallEntryHolder;
import app.liveroom.ui.OpenAlbumAction;
import app.live4.LiveUtilButtonHandler;
import app.live4.LiveUtilPanel;
import app.live4.ToolboxPanel;
import app.pk.anchor.PkRoomPanel;
import app.common.CommonUtils;
import app.text.AppHelper;

import android.view.ViewStub;

import com.alnera.video.vibe.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@app.eventbus.Subscribe
public final class RoomBottomStubFragment extends PrivateRoomBaseFragment {
    public GiftPanelController presenter;
    /**
     * Set in initData; it is null if the inflated layout has no view with that id.
     */
    public ViewStub roomStub;

    @Override
    public final int getLayoutId() {
        // The layout resource is chosen by isCallEnabled each time it is requested.
        return isCallEnabled() ? R.layout.rqv : R.layout.rqc;
    }

    @Override
    public final void onViewReady() {
        // The game panel is added regardless of call mode or interviewee status.
        new GamePanelHolder(this.rootView, this);
        this.presenter = new GiftPanelController(this.rootView, this);
        if (isCallEnabled()) {
            new LiveUtilButtonHandler(this.rootView, this);
            new OpenAlbumAction(this.rootView, this);
            new LiveUtilPanel(this.rootView, this, null, 12);
            new PkRoomPanel(this.rootView, this).setLiveId(AppHelper.removeMarkers(""));
        } else {
            new CallEntryHolder(this.rootView, this);
            if (!CommonUtils.isInterviewee()) {
                new WishGiftPanel(this.rootView, this);
            }
        }
        new RoomBannerController(this.rootView, this);
        new LiveOverlayController(this.rootView, this);
        new ToolboxPanel(this.rootView, this);
        LiveGameFragment liveGameFragment = new LiveGameFragment(this.rootView, this);
        // networkAvailable is set after construction, so the constructor runs with the default value.
        liveGameFragment.setNetworkAvailable(true);
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void initData() {
        this.roomStub = (ViewStub) this.rootView.findViewById(R.id.g22);
        ViewStub roomStub = this.roomStub;
        // A ViewStub has a parent only until it is inflated, because inflating replaces it in the
        // hierarchy. This check therefore makes a repeated initData skip both the inflation and
        // the log.
        if ((roomStub != null ? roomStub.getParent() : null) != null) {
            ViewStub roomStub2 = this.roomStub;
            if (roomStub2 != null) {
                roomStub2.inflate();
            }
            Logger.INSTANCE.debug(AppHelper.removeMarkers("Roo(mBo)tto*mBt+nFr,agm-ent"), AppHelper.removeMarkers("sho(wMo)reT*ool+s m,ore-Too.lsS/tub0 in1fla2te"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRoomEvent(NotificationCmdAck notificationCmdAck) {
        // The payload is read once before the switch and then narrowed in each case by a type
        // check.
        Object obj = notificationCmdAck.payload;
        switch (notificationCmdAck.code) {
            case 8207:
                // Code 8207 reads an optional Boolean payload as the selected flag. A missing or
                // non-Boolean payload leaves the flag false.
                boolean selected = false;
                if (!(obj instanceof Boolean)) {
                    obj = null;
                }
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    selected = bool.booleanValue();
                }
                GiftPanelController giftPanelController = this.presenter;
                giftPanelController.openGiftPanel(selected, SendGiftFromType.GiftPanel.getType(), null, null, null, -1);
                return;
            case 8216:
                // Any payload that is not a ShowGiftEventInfo becomes null, so the event is
                // ignored.
                if (!(obj instanceof ShowGiftEventInfo)) {
                    obj = null;
                }
                ShowGiftEventInfo showGiftEventInfo = (ShowGiftEventInfo) obj;
                if (showGiftEventInfo != null) {
                    GiftPanelController giftPanelController2 = this.presenter;
                    // All six panel arguments come from the payload, so the sender decides the
                    // gift, the group, the target and the selection.
                    giftPanelController2.openGiftPanel(showGiftEventInfo.getSelected(), showGiftEventInfo.getGiftId(), showGiftEventInfo.getGiftGroup(), showGiftEventInfo.getTargetUser(), showGiftEventInfo.getSelectedUser(), showGiftEventInfo.getActionIndex());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
