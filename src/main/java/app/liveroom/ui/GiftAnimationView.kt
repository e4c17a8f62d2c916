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
 * The gift banner ("streamer") of a room or call screen: the LiveRoomGiftStreamerLayout in the
 * screen's root view, fed one StreamerGift per sent or received gift. Worked out from its callers
 * LiveGiftFragment (showGift, reset, streamerLayout, activity, shouldSkipAnimation),
 * chat.GiftEffectFragment (showGift) and app.relation.view.FunctionEntrance (showGift).
 *
 * @param activity the screen's activity; the full-screen gift animation is drawn into it.
 */
class GiftAnimationView(rootView: View, val activity: FragmentActivity) {

    /** For a fragment's screen: the fragment's activity. */
    constructor(rootView: View, fragment: Fragment) : this(rootView, fragment.requireActivity())

    /** The banner layout in the screen's root view. */
    val streamerLayout: LiveRoomGiftStreamerLayout = rootView.findViewById(R.id.gift_streamer_layout)

    /**
     * Puts one gift on the banner. [giftRecord] marks a gift the current user sent: the layout
     * gives those their own queue and lets them merge into a running combo. The sender is shown
     * with [userAvatar], [userNickname] and the avatar frame ([portraitFrameType],
     * [portraitFrameUrl]); the receiver by [targetNickname] and [targetUid]; [isSendAllMic] marks a
     * gift sent to every user on the mics, whose receivers are [targetUserList].
     */
    fun showGift(
        userAvatar: String?,
        userNickname: String?,
        senderUid: String?,
        senderGender: String?,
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
        giftInfo: GiftInfo?
    ) {
        val gift = StreamerGift(
            giftInfo = giftInfo,
            isSelf = giftRecord,
            userAvatar = userAvatar,
            userNickname = userNickname,
            portraitFrameUrl = portraitFrameUrl,
            portraitFrameType = portraitFrameType,
            senderUid = senderUid,
            senderGender = senderGender,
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
            giftAmount = giftAmount
        )
        streamerLayout.submitGift(gift, giftRecord)
    }

    /**
     * The full-screen animation is skipped while another activity is in front, so a gift that
     * arrives for a room in the background does not play over the screen the user is on.
     */
    fun shouldSkipAnimation(): Boolean = ActivityTracker.foregroundActivity !== activity

    /** Drops the gifts still waiting and the slot bindings, as when the room's anchor changes. */
    fun reset() {
        streamerLayout.clearGiftQueues()
    }
}
