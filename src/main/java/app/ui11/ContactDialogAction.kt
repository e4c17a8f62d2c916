/*
 * Observer for picture score data on the verification screen. When the result's is_show_content
 * flag is set, it opens a reward dialog with the current score and content whose action opens the
 * picture selector. A null result or a false flag shows nothing.
 */
package app.ui11

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity
import com.alnera.video.vibe.internal.dialog.DialogFactory
import app.home.PictureScoreData

class ContactDialogAction(private val owner: RealNameVerifyActivity) : (PictureScoreData) -> Unit {
    override fun invoke(it: PictureScoreData) {
        val result = it.result
        result?.let { itd ->
            if (itd.is_show_content) {
                DialogFactory.createRewardDialog(owner, itd.current_score, itd.show_content) {
                    RealNameVerifyActivity.openPictureSelector(owner)
                }.show()
            }
        }
    }
}
