/*
 * Fills the controller's game-won float view from a LiveCoinCmd: background, avatar with a
 * placeholder, nickname, coin count and currency icon. It returns null without binding when the
 * view is missing, and Unit otherwise. Most of the logic decides whether the join-room button
 * shows. That depends on the win's live id, the current room number, chat-room mode, the user's
 * anchor and party flags, and the win's room type.
 */
package app.liveroom.ui

import android.graphics.drawable.Drawable
import app.image.target.ImageLoader
import app.live.command.LiveCoinCmd
import analytics2.GarveFenUtils
import app.user.UserManager
import app.storage.AppUtils
import app.live.ui2.GameWonIconTarget
import com.bumptech.glide.Glide
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.view.GameWonFloatAnimView

class GameWonBinder(private val source: FloatScreenController, private val data: Any) : () -> Any?{
    override fun invoke(): Any? {
        val view = source.gameWonView as? GameWonFloatAnimView ?: return null
        val obtainData = data as LiveCoinCmd
        val isChatRoom = source.isChatRoom()
        val roomId = source.roomViewModel.roomNo
        view.data = obtainData
        ImageLoader.loadWithCallback(view.context, view.backgroundImage, obtainData.bgUrl)
        ImageLoader.loadPlaceholder(view.context, view.headImage, obtainData.userInfo?.avatarUrl, placeHolder = R.mipmap.sl7)
        view.nickname.setText(obtainData.userInfo?.nickname)
        view.titleText.setText(obtainData.displayCoins.toString())
        val liveId = obtainData.liveId

        // The join button stays hidden for the current room, chat rooms and restricted room types
        if (liveId.isNullOrEmpty()){
            AppUtils.setVisible(view.joinRoom, false)
        } else {
            // Example: a win reported for the room being watched has a live id equal to roomNo, so
            // the button is hidden.
            if (obtainData.liveId == roomId || isChatRoom) {
                AppUtils.setVisible(view.joinRoom, false)
            } else {
                val currentUserInfo = UserManager.currentUserInfo()
                // This check comes before the party check, so an anchor with this flag never sees
                // the button for room types isTypeOneOrTwo accepts, even if also a party leader.
                if (currentUserInfo != null && currentUserInfo.isExoticAnchor() &&
                    GarveFenUtils.isTypeOneOrTwo(obtainData.roomType)) {
                    AppUtils.setVisible(view.joinRoom, false)
                } else if (UserManager.isPartyLeader() || UserManager.isPartyAnchor()) {
                    AppUtils.setVisible(view.joinRoom, obtainData.roomType == 2)
                } else {
                    AppUtils.setVisible(view.joinRoom, true)
                }
            }
        }

        // The currency icon loads asynchronously into GameWonIconTarget, which is given the view.
        Glide.with(view.context).`as`(Drawable::class.java).load(obtainData.currencyIcon).into(GameWonIconTarget(view))
        return Unit
    }
}
