/*
 * Fills the owner's large-amount gift float view from a broadcast item: the sender and target
 * nicknames, the gift icon and count, a looping background effect and both avatars. It then
 * decides whether closeText shows. It returns null when the view is not a
 * GiftLargeAmountFloatView, and Unit otherwise.
 */
package app.liveroom.ui

import analytics2.GarveFenUtils
import app.image.target.ImageLoader
import app.live.model.GiftBroadcastItem
import app.ui.util.setVisible
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.view.GiftLargeAmountFloatView

class GiftLargeAmountBinder(val owner: FloatScreenController, val info: Any?) : () -> Any? {
    override fun invoke(): Any? {
        val floatView = owner.largeAmountGiftView as? GiftLargeAmountFloatView
        return floatView?.let {
            // The cast is unchecked, so info must be a GiftBroadcastItem or this throws
            // ClassCastException.
            val item = info as GiftBroadcastItem
            val isActive = owner.isRoomActive()
            val roomNo = owner.roomViewModel.roomNo
            it.data = item

            val sender = item.sender
            it.priceText?.setText(sender?.nickname)

            val target = item.target
            it.amountText?.setText(target?.nickname)

            ImageLoader.loadWithCallback(
                it.context,
                it.iconImage!!,
                item.giftInfo?.iconUrl
            )

            // The count is shown with an x prefix, so a count of 3 displays as x3.
            it.nameText?.setText("x" + item.giftCount)
            it.effectView?.setLoop(Int.MAX_VALUE)

            // The item's hash code serves as the playback key, and the earlier setLoop with
            // Int.MAX_VALUE keeps the effect repeating.
            it.effectView?.startPlayback(
                1,
                item.hashCode().toString(),
                item.backgroundAniUrl,
                false
            )

            ImageLoader.loadPlaceholder(
                it.context,
                it.bgImage!!,
                sender?.avatarUrl,
                placeHolder = R.mipmap.sl7
            )

            ImageLoader.loadPlaceholder(
                it.context,
                it.giftImage!!,
                target?.avatarUrl,
                placeHolder = R.mipmap.sl7
            )

            val liveInfo = item.liveInfo
            val liveId = liveInfo?.liveId
            // closeText can show only for a non-blank liveId that differs from the current room
            // number while this room is not active; every other case hides it.
            if (liveId != null && liveId.isNotBlank() && liveInfo?.liveId != roomNo && !isActive) {
                val userInfo = UserManager.currentUserInfo
                // For a user whose isExoticAnchor check passes, a room type accepted by
                // GarveFenUtils.isTypeOneOrTwo hides closeText and ends here.
                if (userInfo != null && userInfo.isExoticAnchor() && liveInfo != null) {
                    if (GarveFenUtils.isTypeOneOrTwo(liveInfo.roomType)) {
                        it.closeText.setVisible(false)
                        return@let Unit
                    }
                }
                if (UserManager.isPartyLeader() || UserManager.isPartyAnchor()) {
                    // Party leaders and party anchors see closeText only for room type 2, and all
                    // other users see it.
                    it.closeText.setVisible(liveInfo != null && liveInfo.roomType == 2)
                    return@let Unit
                } else {
                    it.closeText.setVisible(true)
                }
                Unit
            } else {
                it.closeText.setVisible(false)
                Unit
            }
        }
    }
}
