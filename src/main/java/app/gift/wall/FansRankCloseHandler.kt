/*
 * Click callback that closes the fans rank screen by finishing its activity, whatever view was
 * clicked.
 */
package app.gift.wall

import android.view.View
import com.alnera.video.vibe.internal.activity.user.UserTopFansRankActivity

internal class FansRankCloseHandler(
    private val activity: UserTopFansRankActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
