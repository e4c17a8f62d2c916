/*
 * Handles a tap on a swipe card's follow control. It hides the info panel and reads the UserInfo
 * stored in the card layout's tag. Depending on Reporter.isDirection of the current status, it
 * either calls FollowCache toggleFollow or sends a follow request, then sets the new status and
 * icon.
 */
package app.ui.adapter

import android.view.View
import app.mime.Reporter
import app.session2.FollowCache
import app.text.AppHelper
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo

class FollowToggleAction(
    private val holder: SwipeCardAdapter.CardViewHolder,
) : Function1<View?, Unit> {
    override fun invoke(o: View?) {
        ViewUtils.hide(holder.infoLayout)
        val userInfo = holder.cardLayout.tag as UserInfo
        val alreadyFollowed: Boolean = Reporter.isDirection(userInfo.followStatus)
        val i: Int
        val str: String?
        if (alreadyFollowed) {
            FollowCache.instance.toggleFollow(userInfo.uid)
            str = AppHelper.removeMarkers("--")
            i = R.mipmap.syu
        } else {
            FollowCache.instance.sendRequest(userInfo.uid, AppHelper.removeMarkers("mat(ch_)tab"))
            str = AppHelper.removeMarkers("->")
            i = R.mipmap.syz
        }
        // Updates the tagged UserInfo in place, so later reads of the tag see the new status.
        userInfo.followStatus = str
        holder.followIconView.setImageResource(i)
    }
}
