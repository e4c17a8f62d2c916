/*
 * Describes one bag tab by its icon and string resource ids and a type key. The companion holds
 * the type key strings for each bag category.
 */
package com.alnera.video.vibe.lib_commons.model.bag

data class BagTabItem(
    val tabIconId: Int,
    val tabStrId: Int,
    val type: String,
) {
    companion object {
        const val BAG_TYPE_AVATAR_FRAME = "avatar_frame"     // 头像框
        const val BAG_TYPE_ENTRY_BANNER = "entry_banner"
        const val BAG_TYPE_ENTRY_CAR = "entry_car"           // 进场特效
        const val BAG_TYPE_CHAT_FRAME = "chat_frame"         // 气泡
        const val BAG_TYPE_PROFILE_FRAME = "profile_frame"   // 名片
        const val BAG_TYPE_ROOM_BACKGROUND = "room_background"   // 直播间背景
        /**
         * Unlike the other keys, this one carries a bag_ prefix.
         */
        const val BAG_TYPE_RECHARGE_COUPON = "bag_recharge_coupon"   // 充值优惠券
    }
}
