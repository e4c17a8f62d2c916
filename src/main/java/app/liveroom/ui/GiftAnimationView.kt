package app.liveroom.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.audio2.ActivityTracker
import com.alnera.lib.gift.view.LiveRoomGiftStreamerLayout
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.BatchGiftDetails
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.LuckyGiftWon
import com.alnera.video.vibe.lib_commons.model.SuperLuckyGiftItem
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift

/**
 * The gift banner of a screen: the [LiveRoomGiftStreamerLayout] under [rootView] (id gift_streamer)
 * and the activity it shows in. Each gift becomes a [StreamerGift] that the layout queues, merges
 * by combo id and slides in; gifts the user sent go to the layout's own queue.
 */
class GiftAnimationView(rootView: View, val activity: FragmentActivity) {

    /** For a fragment's view: the banner belongs to the fragment's activity. */
    constructor(rootView: View, fragment: Fragment) : this(rootView, fragment.requireActivity())

    val streamerLayout: LiveRoomGiftStreamerLayout = rootView.findViewById(R.id.gift_streamer)

    /**
     * Queues one gift banner. [giftRecord] is true for a gift the current user sent (it goes to
     * the user's own queue); the sender is avatar/nickname/uid/gender, the receiver
     * targetNickname/targetUid. The lists are copied, so the caller's lists are not changed.
     */
    fun showGift(
        avatar: String?,
        nickname: String?,
        uid: String?,
        gender: String?,
        targetNickname: String?,
        targetUid: String?,
        comboId: String?,
        comboCount: Int,
        singleComboAmount: Int,
        giftRecord: Boolean,
        luckyGift: ComboLuckyGift?,
        portraitFrameType: String?,
        portraitFrameUrl: String?,
        isSendAllMic: Boolean,
        targetUserList: List<BatchGiftDetails>?,
        roomType: Int?,
        luckyGiftType: Int,
        luckyGiftWonList: List<LuckyGiftWon>?,
        giftAmount: Int,
        superLuckyGiftList: List<SuperLuckyGiftItem>?,
        giftInfo: GiftInfo?,
    ) {
        val gift = StreamerGift(
            giftInfo = giftInfo,
            isSelf = giftRecord,
            userAvatar = avatar,
            userNickname = nickname,
            portraitFrameUrl = portraitFrameUrl,
            portraitFrameType = portraitFrameType,
            senderUid = uid,
            senderGender = gender,
            targetNickname = targetNickname,
            targetUid = targetUid,
            comboId = comboId,
            comboTotal = comboCount,
            singleComboGiftTotal = singleComboAmount,
            comboLuckyGift = luckyGift,
            isSendAllMic = isSendAllMic,
            roomType = roomType,
            targetUserList = targetUserList?.toMutableList(),
            luckyGiftType = luckyGiftType,
            luckyGiftWonList = luckyGiftWonList?.toMutableList(),
            superLuckyGiftList = superLuckyGiftList?.toMutableList(),
            giftAmount = giftAmount,
        )
        gift.setSenderAvatar()
        // Read once the receiver and the list are set: a super-lucky win for this user.
        gift.isWinSuperLucky = gift.isWinningSuperLuckyGift
        streamerLayout.submitGift(gift, giftRecord)
    }

    /** Drops every queued and bound banner, as when the room's anchor info is cleared. */
    fun reset() {
        streamerLayout.clearGiftQueues()
    }

    /** True when another activity is in front, so full-screen gift animations are not played. */
    fun shouldSkipAnimation(): Boolean = ActivityTracker.foregroundActivity !== activity
}
