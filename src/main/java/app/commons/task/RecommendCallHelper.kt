package app.commons.task

import android.view.View
import app.model2.BonusType
import app.model2.IntimacyDetail
import app.relation.view.AnchorVideoCallFragment
import com.alnera.video.vibe.internal.widget.intimacy.IntimacyRelationCallView

/**
 * Binds each intimacy detail of the call (CallViewModel2.callState, collected latest-only by
 * AnchorVideoCallFragment.onLoad) to the fragment's intimacy relation view, as
 * IntimacyStateCollector's updater does: the view shows only while there is a detail, and gets
 * the level icon, the current score, the next-level score and the bonus in one bind.
 */
class RecommendCallHelper(private val fragment: AnchorVideoCallFragment) {

    fun bind(detail: IntimacyDetail?) {
        fragment.intimacyView?.visibility = if (detail != null) View.VISIBLE else View.GONE
        if (detail == null) return
        // IntimacyDetail's fields by their logged names: levelWhiteIcon is the level icon,
        // bonusType the next-level score, melraRaChange the bonus type, bonusValue its amount.
        fragment.intimacyView?.bind(
            detail.levelWhiteIcon.orEmpty(),
            detail.currentScore.toInt(),
            detail.bonusType.toInt(),
            when (detail.melraRaChange) {
                BonusType.NONE -> IntimacyRelationCallView.CallState.Hidden
                BonusType.BEAN -> IntimacyRelationCallView.CallState.BeanAmount(detail.bonusValue.toInt())
                BonusType.SPECIE -> IntimacyRelationCallView.CallState.PercentAmount(detail.bonusValue.toInt())
            }
        )
    }
}
