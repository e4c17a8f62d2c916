/*
 * Returns a new ProfileSummaryView each time the function is invoked.
 */
package app.lobby

import app.profile.ProfileSummaryView

object ProfileFactory : () -> ProfileSummaryView {

    override fun invoke() = ProfileSummaryView()
}
