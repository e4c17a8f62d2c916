/*
 * Handles an action by name: "call" records a tracking event on the owner, "close" clears its
 * live-room flag and refreshes the live marks untracked, and other actions are ignored.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview

import app.text.StringDecoder

class CallCloseHandler(private val owner: UserProfileActivity) : (String, String) -> Unit {
    override fun invoke(a: String, b: String) {
        val key = when {
            a == "call" -> {
                StringDecoder.decode("use(r_p)ro_*vid+eo_,cal-l")
            }
            a == "close" -> {
                owner.inLiveRoom = false
                owner.updateLiveState()
                return
            }
            else -> return
        }
        owner.trackEvent(key)
    }
}
