package com.alnera.video.vibe.lib_commons.model

/**
 * Where a gift is sent from; [type] is the string carried with the gift request and panel tab.
 *
 * Nothing in the tree shows the server's own strings for these places, so each [type] is its
 * constant name.
 */
enum class SendGiftFromType(val type: String) {
    GameShare("GameShare"),
    GiftPanel("GiftPanel"),
    H5("H5"),
    InviteSendGift("InviteSendGift"),
    NewUserTask("NewUserTask"),
    RoomShowGuide("RoomShowGuide"),
    SelectGiftForAction("SelectGiftForAction"),
    SelectGiftForActionEdit("SelectGiftForActionEdit"),
    UserCard("UserCard"),
    VideoPartyTakeMic("VideoPartyTakeMic"),
    WantGiftPanel("WantGiftPanel"),
    WishGiftPanel("WishGiftPanel");
}
