/*
 * Sets top margins on the fragment's VIP icon and avatar. Each margin is AppUtils.dpToPxRounded of
 * a fixed base plus the incoming value, and views not found are skipped.
 */
package app.profile

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.storage.AppUtils

// Moves the VIP icon and the avatar down by the given offset.
internal class UpdateAvatarMarginAction(private val fragment: MeFragment) : (Int) -> Unit {
    override fun invoke(intValue: Int) {
        fragment.vipIconLazy.value?.let {
            it.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // An argument of 0 leaves just dpToPxRounded(15). An argument of 30 adds 30 to it,
                // the same shift the avatar gets.
                topMargin = AppUtils.dpToPxRounded(15) + intValue
            }
        }
        fragment.avatarView.value?.let {
            it.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = AppUtils.dpToPxRounded(50) + intValue
            }
        }
    }
}
