/*
 * Handles a tap on the want-gift button of WantGiftFragment. RewardPopupLauncher gets the first
 * chance to take the tap. Otherwise the wanted gift's coin price is checked against the user's
 * balance, and the code either reports a shortfall or sends one gift to the room's anchor through
 * the fragment's SendGiftController. The button is made unclickable at the start, and
 * GiftClickReenabler restores it 600 ms later, so rapid taps inside that window are ignored.
 */
package app.audience;

import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.coroutine.intrinsics.CommonUtils;
import app.eventbus.EventBus;
import app.liveroom.ui.SendGiftController;
import app.liveroom.ui.RechargeRewardPanel.RewardPopupLauncher;
import app.model3.TaggedValue;
import app.text.AppHelper;
import app.user.UserManager;
import app.viewmodel.LiveRoomViewModel;
import app.live.model.RoundsSummary;
import app.live.model.SceneEvent;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.GiftInfo;
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType;
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.data.MicGiftUserInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;

/**
 * 赠送礼物点击监听器
 */
public final class GiftClickListener implements View.OnClickListener {

    /**
     * The tapped view, whose clickable flag is switched off and on to debounce taps.
     */
    public final View view;
    /**
     * Fragment that supplies the host activity, the want data, the gift controller, the view
     * model, the root view and the room params, all read fresh on each click.
     */
    public final WantGiftFragment owner;

    public GiftClickListener(TextView textView, WantGiftFragment wantGiftFragment) {
        this.view = textView;
        this.owner = wantGiftFragment;
    }

    @Override
    public final void onClick(View v) {
        // Disabled before any work so a second tap during the delay is ignored; the reenabler
        // posted at the end switches it back on.
        view.setClickable(false);
        WantGiftFragment wantGiftFragment = this.owner;
        FragmentActivity host = wantGiftFragment.hostActivity;
        EventScene scene = EventScene.LiveRoomPay;
        // When the reward popup is shown for the LiveRoomPay scene, that popup takes the tap and
        // nothing is sent.
        if (!RewardPopupLauncher.showIfEligible(host, scene)) {
            RoundsSummary wantData = wantGiftFragment.wantData;
            // Missing want data or a missing gift ends the click with no message, apart from the
            // debounce.
            if (wantData != null) {
                GiftInfo gift = wantData.getGift();
                if (gift != null) {
                    int coinBalance = UserManager.instance.getCoinBalance();
                    // Only a strictly higher price counts as a shortfall: a 100-coin gift with a
                    // balance of 99 is refused, while a balance of exactly 100 still sends it.
                    if (gift.getDisplayCoins() > coinBalance) {
                        // One branch shows a short toast; the other posts an event tagged 4116
                        // that carries the pay scene and the live id, or null when room params are
                        // absent.
                        if (CommonUtils.isInterviewee()) {
                            Lazy lazyInstance = ToastUtils.lazyInstance;
                            ToastUtils.showShortToast(ResourceUtils.getString(R.string.fak));
                        } else {
                            EventBus eventBus = EventBus.instance;
                            BaseRoomParams roomParams;
                            EventBus.post(new TaggedValue(4116, new SceneEvent(scene, (roomParams = wantGiftFragment.getRoomParams()) != null ? roomParams.getLiveId() : null)));
                        }
                    } else {
                        SendGiftController giftSender = wantGiftFragment.roomInfo;
                        // Without a gift controller, the affordable case does nothing beyond the
                        // debounce.
                        if (giftSender != null) {
                            LiveRoomViewModel viewModel = wantGiftFragment.viewModel;
                            LiveRoomInfo liveRoomInfo = viewModel.getRoomInfo().getValue();
                            AnchorInfo anchorInfo;
                            if (liveRoomInfo != null) {
                                anchorInfo = liveRoomInfo.getAnchorInfo();
                            } else {
                                anchorInfo = null;
                            }
                            View rootView = wantGiftFragment.rootView;
                            // The container is looked up in the activity that owns rootView, so
                            // rootView's context must be an Activity or the cast throws.
                            FrameLayout container = (FrameLayout) ((Activity) rootView.getContext()).findViewById(R.id.oek);
                            // The recipient is built from the anchor info; its uid, nickname and
                            // avatar all stay null when room info or anchor info has not arrived
                            // yet.
                            MicGiftUserInfo userInfo = new MicGiftUserInfo();
                            userInfo.setUid(anchorInfo != null ? anchorInfo.getAnchorUid() : null);
                            userInfo.setNickName(anchorInfo != null ? anchorInfo.getNickname() : null);
                            userInfo.setAvatarUrl(anchorInfo != null ? anchorInfo.getAvatarUrl() : null);
                            userInfo.setRole(AppHelper.removeMarkers("own(er"));
                            BaseRoomParams roomParams = wantGiftFragment.getRoomParams();
                            String roomId;
                            // Falls back to a fixed value when there are no room params or they
                            // carry no live id.
                            if (roomParams == null || (roomId = roomParams.getLiveId()) == null) {
                                roomId = AppHelper.removeMarkers("");
                            }
                            BaseRoomParams typeParams = wantGiftFragment.getRoomParams();
                            // -1 stands in for the room type when room params are missing.
                            int roomType = typeParams != null ? typeParams.getRoomType() : -1;
                            // Configures the controller with the container, the room id, the
                            // recipient and the room type before the two send calls that follow.
                            giftSender.setData(container, AppHelper.removeMarkers("liv(e"), roomId, userInfo, AppHelper.removeMarkers(""), roomType);
                            giftSender.sendGiftDetails(gift, 1);
                            String type = SendGiftFromType.WantGiftPanel.getType();
                            BaseRoomParams sourceParams = wantGiftFragment.getRoomParams();
                            String fromSource = sourceParams != null ? sourceParams.getFrom() : null;
                            // Sends the gift with the WantGiftPanel source type and the room
                            // params' from value, which is null when params are absent.
                            SendGiftController.sendGift(giftSender, gift, AppHelper.removeMarkers("gif(t_w)ant"), type, 1, 1, fromSource, null, null, AppHelper.removeMarkers("sin(gle"), 1, null, null, 0);
                        }
                    }
                }
            }
        }
        // Every branch above falls through to here, so the button becomes clickable again 600 ms
        // after any tap.
        view.postDelayed(new GiftClickReenabler(view), 600L);
    }
}
