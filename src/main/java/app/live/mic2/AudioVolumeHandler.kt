/*
 * Checks each reported speaker volume against the mic seat list it receives. A speaker whose uid
 * matches no seat user gets an event posted and is added once to the view model's invalid user
 * list. It triggers a further event if it is the signed-in user, and it is reported through
 * LiveRoomReporter. Seated speakers are skipped.
 */
package app.live.mic2

import app.audio2.Logger
import app.chatroom3.LiveRoomReporter
import app.eventbus.EventBus
import app.model4.TaggedValueC
import app.text.StringDecoder
import app.user.SessionHolder
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import io.agora.rtc2.IRtcEngineEventHandler

class AudioVolumeHandler(
    val volumes: ArrayList<IRtcEngineEventHandler.AudioVolumeInfo>,
    val controller: LiveMicPresenter2
) : (List<LiveMicUserInfo>?) -> Unit {

    override fun invoke(p1: List<LiveMicUserInfo>?) {
        for (info in volumes) {
            // Seat uids are strings and Agora uids are ints, so the int is stringified; a null
            // list leaves every speaker unmatched.
            val groupId = p1?.find {
                it.uid == info.uid.toString()
            }
            // A speaker that holds no mic seat
            if (groupId == null) {
                Logger.d(
                    StringDecoder.decode("Roo(mMi)cRe*gio+nLo,gic-Con.tro/lle0r"),
                    StringDecoder.decode("kic(k o)ut *no +mic, se-at .spe/ake0r u1id=") + info.uid
                )
                EventBus.postEvent(TaggedValueC(77837, info.uid))
                val micViewModel = controller.micViewModel
                val uid = info.uid
                Logger.d(
                    StringDecoder.decode("dq-(Roo)mMi*cAc+tio,nVi-ewM.ode/l"),
                    StringDecoder.decode("add(Inv)ali*dUs+erL,ist-\uff1a") + uid
                )
                val invalidUsers = micViewModel.invalidUserList
                // Checked first so repeated volume callbacks do not add the same uid twice.
                if (!invalidUsers.contains(uid)) {
                    invalidUsers.add(uid)
                }
                if (info.uid == SessionHolder.UserManager.getUidAsInt()) {
                    EventBus.postEvent(TaggedValueC(77826, null))
                }
                LiveRoomReporter.reportAnchorLink(
                    info.uid, StringDecoder.decode("ill(ega)l_l*ink"),
                    StringDecoder.decode("par(ty )roo*m m+ute,All")
                )
            }
        }
    }
}
