/*
 * Handles a profile avatar tap: the view is made unclickable at once and re-enabled 600 ms later
 * by AvatarReenableRunnable, whether or not anything opens. The shared static pageTag remembers
 * which uid the page was opened from.
 */
package app.format

import android.view.View
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import app.call3.FollowType
import analytics.DeviceUtils

/** Avatar click: finishes when this page was opened from the same user's couple avatar, else opens that user's profile. */
class AvatarClickListener(
    avatarImageView: AvatarImageView,
    val owner: UserProfileActivity,
) : View.OnClickListener {
    val avatarView: View = avatarImageView

    override fun onClick(view: View) {
        avatarView.isClickable = false
        val userInfo = owner.profileViewModel.liveStatus.value?.targetUserInfo
        if (userInfo != null && userInfo.avatar.isNotEmpty()) {
            val strUid = userInfo.uid.toString()
            val entrance = owner.entrance

            // Finishes only when this page was entered from a couple avatar and pageTag matches
            // the shown uid, clearing pageTag first. Otherwise it stores this page's targetUid as
            // pageTag and starts a request for the shown uid.
            if (entrance == FollowType.RelationCoupleAvatar
                && UserProfileActivity.pageTag == strUid
            ) {
                UserProfileActivity.pageTag = null
                owner.finish()
            } else {
                UserProfileActivity.pageTag = owner.targetUid

                DeviceUtils.startRequest(
                    owner, strUid, FollowType.RelationCoupleAvatar
                )
            }
        }
        (avatarView).postDelayed(AvatarReenableRunnable(avatarView), 600L)
    }
}
