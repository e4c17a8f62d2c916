/*
 * Opens the party room described by a status update and does nothing for null. When matchesName
 * holds for the user manager and the anchor uid, it enters the live through the defaults helper
 * and passes whether the chat's user data reports isUser. Otherwise it builds a UserInfo from the
 * anchor uid and live id and starts the live with the room type. Both branches get LiveSession
 * from ResourceHelper and call requireActivity, so they must run while the fragment is attached.
 */
package chat

import app.live3.LiveSession
import app.locator.ResourceHelper
import app.shim.ServiceLoaderUtils
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.user.PartyRoomStatusInfo

internal class PartyRoomStatusHandler(private val chatRoom: ChatFragment) : (PartyRoomStatusInfo?) -> Unit {
    override fun invoke(partyRoomStatusInfo: PartyRoomStatusInfo?) {
        partyRoomStatusInfo?.let { info ->
            if (ServiceLoaderUtils.matchesName(UserManager.instance, info.anchorUid)) {
                val liveSession = ResourceHelper.requireService(LiveSession::class.java)
                val activity = chatRoom.requireActivity()
                val from = AppHelper.removeMarkers("fro(m_i)m_c*hat")
                val userProperties = chatRoom.userInfoData.value
                // Null user data counts as false here.
                val isFriend = userProperties != null && userProperties.isUser()
                LiveSession.LiveSessionDefaults.enterLiveWithDefaults(liveSession, activity, from, isFriend, 0, 0, 24)
            } else {
                val liveSession = ResourceHelper.requireService(LiveSession::class.java)
                val activity = chatRoom.requireActivity()
                val createUserInfo = UserInfo()
                val anchorUid = info.anchorUid
                createUserInfo.uid = anchorUid ?: AppHelper.removeMarkers("")
                val liveId = info.liveId
                createUserInfo.liveId = liveId ?: AppHelper.removeMarkers("")
                val from2 = AppHelper.removeMarkers("fro(m_i)m_c*hat")
                LiveSession.LiveSessionDefaults.startLiveWithDefaults(
                    liveSession, activity, createUserInfo, from2,
                    info.roomType, null, 0, null, null, null, 496
                )
            }
        }
    }
}
