/*
 * Click callback that finishes the idol rank activity, closing the screen regardless of which view
 * fired it.
 */
package app.gift.wall

import android.view.View
import com.alnera.video.vibe.internal.activity.user.UserTopIdolRankActivity

internal class IdolRankCloseHandler(
    private val activity: UserTopIdolRankActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
