package app.live.model;

import com.alnera.video.vibe.live.data.MicGiftUserInfo;

/**
 * Immutable record of one gift on one seat.
 *
 * <p>It is the gift panel's open request (NavigationBridge names it GiftPanelRequest), worked out
 * from its callers: GiftPanelController builds it, LiveRoomController.showAnchorCard (implemented
 * by NavigationBridge) opens or updates chat.GiftPanelView with it, and EffectArgsBuilder writes it
 * into the panel's arguments. seatIndex is the panel's container view id, nickname the target uid
 * (owner_uid), user the target (target_userinfo), giftCount the target bar's container view id
 * (effect_id), giftName the source, giftId the room type, price the room mode, isAnonymous
 * is_part_open, avatarUrl the scene, isVip whether the bag tab opens first, roomName the tab tag
 * (from), roomId and remark the gift id and group to preselect, count the action index.
 */
public final class MicGiftRecord {
    public final String avatarUrl;
    public final int count;
    public final int giftCount;
    public final int giftId;
    public final String giftName;
    public final boolean isAnonymous;
    public final boolean isVip;
    public final String nickname;
    public final int price;
    public final String remark;
    public final String roomId;
    public final String roomName;
    public final int seatIndex;
    public final MicGiftUserInfo user;
    /**
     * The listener NavigationBridge hands on to a reused panel (GiftPanelView.panelListener); no
     * caller sets one, so it stays null.
     */
    public Object panelListener;

    /**
     * Parameter order differs from field order. Many ints and Strings sit side by side, so a
     * swapped argument still compiles.
     */
    public MicGiftRecord(int seatIndex, String nickname, MicGiftUserInfo user, int giftCount, String giftName,
            int giftId, int price, boolean isAnonymous, String avatarUrl, boolean isVip, String roomName,
            String roomId, String remark, int count) {
        this.seatIndex = seatIndex;
        this.nickname = nickname;
        this.user = user;
        this.giftCount = giftCount;
        this.giftName = giftName;
        this.giftId = giftId;
        this.price = price;
        this.isAnonymous = isAnonymous;
        this.avatarUrl = avatarUrl;
        this.isVip = isVip;
        this.roomName = roomName;
        this.roomId = roomId;
        this.remark = remark;
        this.count = count;
    }
}
