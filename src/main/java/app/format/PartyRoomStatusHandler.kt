/*
 * Opens a live room from a user's party room status through the LiveSession service. A null status
 * or any active call state does nothing. When the anchor uid satisfies matchesName with
 * UserManager, it enters with defaults. Otherwise it starts a session for a new UserInfo filled
 * from the status.
 */
package app.format

import app.user.UserManager
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.user.PartyRoomStatusInfo
import app.call3.CallStateTracker
import app.locator.Services
import app.live3.LiveSession
import app.shim.ServiceLoaderUtils as SessionUtils
import app.text.StringDecoder

/** Opens the room from a user's party room status, unless a call state is active. */
class PartyRoomStatusHandler(
    val host: UserProfileActivity,
    val peer: UserProfileActivity,
) : (PartyRoomStatusInfo?) -> Unit {
    override fun invoke(statusInfo: PartyRoomStatusInfo?) {
        statusInfo?.let { roomStatus ->
            if (CallStateTracker.getInstance().isAnyStateActive()) return@let
            val anchorUid = roomStatus.anchorUid
            if (SessionUtils.matchesName(UserManager, anchorUid)) {
                LiveSession.LiveSessionDefaults.enterLiveWithDefaults(Services.requireService(LiveSession::class.java),
                    host, StringDecoder.decode("fro(m_u)ser*_in+fo"),
                    (peer.dispatcherLazy.value as UserInfo?)?.isUser() == true, 0, 0, 24
                )
            } else {
                LiveSession.LiveSessionDefaults.startLiveWithDefaults(Services.requireService(LiveSession::class.java),
                    host, UserInfo().apply {
                        // A null anchor uid or live id falls back to the decoded default string
                        // instead of null.
                        uid = roomStatus.anchorUid ?: StringDecoder.decode("")
                        liveId = roomStatus.liveId ?: StringDecoder.decode("")
                    }, StringDecoder.decode("fro(m_u)ser*_in+fo"), roomStatus.roomType, null, 0, null, null, null, 496
                )
            }
        }
    }
}
