/*
 * Receives the updated list of mic users, stores it on the owner's current room info and logs its
 * size. For every user holding a mic, it syncs the local user's own mic with that user's sound
 * flag, then unmutes that user's remote audio stream.
 */
package app.live.room

import app.audio2.Logger
import app.core2.CoreApplication
import app.shim.ServiceLoaderUtils
import app.text.removeMarkers
import app.ui.AppUtils
import app.user.UserManager
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import kotlin.jvm.internal.Lambda

class MicListObserver(private val owner: LiveRoomController2) : Lambda<Unit>(1), Function1<List<LiveMicUserInfo>?, Unit> {
    override fun invoke(micUsers: List<LiveMicUserInfo>?) {
        val roomInfo = owner.roomHolder?.roomInfo
        // When roomHolder or roomInfo is null, the list is not stored and the log reports a null
        // size.
        roomInfo?.micList = micUsers

        Logger.debug(
            removeMarkers("xhs(-Gl)oba*lLi+veC,ont-rol.ler"),
            removeMarkers("mic( li)st ") + owner.roomHolder?.roomInfo?.micList?.size
        )

        if (!micUsers.isNullOrEmpty()) {
            for (user in micUsers) {
                if (user.isMicTaken()) {
                    val currentUid = user.uid

                    // Only the entry for the current user drives takeMic. With sound on, the mic
                    // is taken only if the permission below is held; without that permission, this
                    // call does nothing.
                    if (ServiceLoaderUtils.matchesName(UserManager, currentUid)) {
                        if (!user.isSoundOn()) {
                            owner.takeMic(false)
                        } else {
                            val appContext = CoreApplication.appInstance
                            if (AppUtils.hasPermissions(
                                    appContext,
                                    removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")
                                )
                            ) {
                                owner.takeMic(true)
                            }
                        }
                    }
                    LiveRoomController2.muteRemoteAudio(user.getUidNumber(), false)
                }
            }
        }
    }
}
