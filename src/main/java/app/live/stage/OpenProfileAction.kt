/*
 * Handles a yes/no result for one user. True opens UserProfileActivity with that user's uid as an
 * extra, provided the owner still has a context. False asks the owner to show its follow dialog
 * for the user.
 */
package app.live.stage

import android.content.Intent
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.UserInfo

class OpenProfileAction(private val owner: MatchFragment2, private val user: UserInfo) :
    (Boolean) -> Unit {
    override operator fun invoke(p1: Boolean) {
        when (p1) {
            true -> {
                owner.context?.let {
                    val intent = Intent(it, UserProfileActivity::class.java)
                    intent.putExtra(AppHelper.decode("tar(get)Uid"), user.uid)
                    it.startActivity(intent)
                }
            }

            false -> {
                owner.showFollowDialog(user)
            }
        }
    }
}
