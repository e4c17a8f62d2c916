/*
 * Takes picture score data and shows a reward dialog with the result's current score and
 * show_content text. It does this only when the result is non-null, is_show_content is true and
 * the fragment still has a context.
 */
package app.profile

import app.home.PictureScoreData
import com.alnera.video.vibe.internal.dialog.DialogFactory

class ContentDialogShower (
    private val pOwner: ProfileFragment
) : Function1<PictureScoreData, Unit> {

    override fun invoke(picture: PictureScoreData) {
        val result = picture.result
        if (result != null && result.is_show_content &&  pOwner.context != null) {
            val dialog = DialogFactory.createRewardDialog(
                pOwner.context!!,
                result.current_score,
                result.show_content,
                RemoveItemAction(picture, pOwner)
            )
            dialog.show()
        }
    }
}
