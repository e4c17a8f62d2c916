/*
 * Starts a photo-wall video call to peerInfo's user, passing the fragment's current tag and region
 * filters as call context.
 */
package photowall

import androidx.fragment.app.FragmentActivity
import app.call.startCall
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import app.text.StringDecoder
import call.CallEntry as CallTracking

class StartVideoCallAction(
    private val userInfo: UserInfo,
    private val viewModel: PhotoWallFragment,
    private val peerInfo: UserInfo,
    private val activity: FragmentActivity
) :
    () -> Unit {
    override fun invoke() {
        val scene = EventScene.PhotoWallVideo
        // The tracking source depends on userInfo's living status, not the peer's.
        if (userInfo.isLivingStatus()) {
            CallTracking.source = StringDecoder.decode("Pho(toW)all")
        } else {
            CallTracking.source = StringDecoder.decode("")
        }
        val user = peerInfo
        // The peer's free-call flag is stored on the fragment before the call starts.
        val callFree = user.canExperienceCall
        viewModel.canExperienceCall = callFree
        // A null peer uid becomes an empty string, and tagFilter fills two argument slots.
        startCall(
            activity,
            user.uid.orEmpty(),
            null,
            scene,
            null,
            null,
            0L,
            null,
            user.canExperienceCall,
            null,
            viewModel.tagFilter,
            viewModel.tagFilter,
            if (user.callRebateMinute > 0) {
                // Rebate flag: a callRebateMinute of 5 gives 1, while 0 or less gives 0.
                1
            } else {
                0
            },
            viewModel.regionFilter
        )
    }
}
