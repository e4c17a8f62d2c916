package app.liveroom.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.audio2.ActivityTracker
import app.ui6.ViewLifecycleComponent
import com.alnera.lib.gift.view.LiveRoomGiftStreamerLayout
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.BatchGiftDetails
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.LuckyGiftWon
import com.alnera.video.vibe.lib_commons.model.SuperLuckyGiftItem
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift

/**
 * The gift banner of a room, chat or call screen ("GiftStreamerController" in LiveGiftFragment's
 * logs): each gift shown is queued as a StreamerGift on the LiveRoomGiftStreamerLayout of the
 * host's view, which slides it in and merges combos. [owner] is the host fragment or activity;
 * [activity] is the activity it runs in.
 */
class GiftAnimationView(view: View, owner: LifecycleOwner) : ViewLifecycleComponent(view, owner, true) {

    lateinit var streamerLayout: LiveRoomGiftStreamerLayout

    override fun bindViewContent(view: View) {
        streamerLayout = view.findViewById(R.id.gift_streamer)
    }

    /** The host is gone: gifts still waiting are dropped. */
    override fun onDetached() {
        reset()
    }

    /** Drops the gifts waiting and the slot bindings, as when the room changes. */
    fun reset() {
        streamerLayout.clearGiftQueues()
    }

    /** Full-screen animations play only while the host activity is the one in front. */
    fun shouldSkipAnimation(): Boolean = ActivityTracker.foregroundActivity != activity

    /**
     * Queues one gift banner: [giftRecord] marks a gift the current user sent, which goes to the
     * self queue; [comboCount] is the combo total and [singleComboAmount] the gifts per combo.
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
        giftInfo: GiftInfo?,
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
            giftAmount = giftAmount,
        )
        streamerLayout.submitGift(gift, giftRecord)
    }
}
