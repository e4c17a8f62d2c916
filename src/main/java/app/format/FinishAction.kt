/*
 * Zero-argument callback that forwards to the host's onVideoCallClick.
 */
package app.format

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity

class FinishAction(
    val host: UserProfileActivity,
) : () -> Unit {
    override fun invoke() {
        host.onVideoCallClick()
    }
}
