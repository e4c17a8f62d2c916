/*
 * Answers gift questions from the state held in MicPositionTracker: the mic user list, owner uid,
 * room type and room mode. attachView refreshes that state from the activity of the fragment
 * hosting a view. The other checks match uids against the mic list and owner.
 */
package app.liveroom

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.chatroom3.MicPositionTracker
import app.device2.PrivateRoomBaseFragment
import app.live3.BatchGiftHandler
import app.util.StringUtils2
import com.alnera.video.vibe.lib_commons.model.BatchGiftDetails
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

class MicUserChecker : BatchGiftHandler {

    override fun attachView(view: View) {
        // A view outside any fragment throws IllegalStateException here.
        val fragment = FragmentManager.findFragment<PrivateRoomBaseFragment?>(view)
            ?: throw IllegalStateException("View $view does not have a Fragment set")
        MicPositionTracker.calculatePositions(fragment.activity as? AppCompatActivity)
    }

    /**
     * True only for a non-empty uid whose mic user has soundStatus "on". A null list, no match or
     * a muted user gives false.
     */
    override fun canSend(s: String?): Boolean {
        var canSendGift = false
        if (s != null && !StringUtils2.isEmpty(s)) {
            val user = MicPositionTracker.micUsers?.firstOrNull {
                val uid = it.uid
                uid != null && !StringUtils2.isEmpty(uid) && it.uid == s
            }
            if (user?.soundStatus == "on") {
                canSendGift = true
            }
        }
        return canSendGift
    }

    override fun sendBatchGifts(toId: String?, details: List<BatchGiftDetails>?): Boolean {
        // First mic user with a uid that is not the recipient.
        val micUser = MicPositionTracker.micUsers?.firstOrNull {
            val uid = it.uid
            (uid != null && !StringUtils2.isEmpty(uid) && it.uid != toId)
        }

        // Null details give false.
        val isCreator = details?.any { it.toUid == MicPositionTracker.ownerUid } == true

        val showBatchGiftPrivate =
            (MicPositionTracker.roomType == 1 && isCreator)

        val showBatchGiftPk =
            (MicPositionTracker.roomType == 2 &&
                    MicPositionTracker.roomMode == RoomModeType.MODE_VIDEO.value &&
                    isCreator)

        // True when such a mic user exists, or the gifts target the owner in a type 1 room, or in
        // a type 2 room in video mode. For example, type 2 in another mode with no other mic user
        // gives false.
        return !(micUser == null && !showBatchGiftPrivate && !showBatchGiftPk)
    }

    /**
     * True for the owner of a type 1 room, or for any non-empty uid found in the mic list.
     */
    override fun isGiftAllowed(s: String?): Boolean {
        return s != null && !StringUtils2.isEmpty(s) && (
            (MicPositionTracker.roomType == 1 &&
                s == MicPositionTracker.ownerUid
            ) ||
                MicPositionTracker.micUsers?.any {
                    val uid = it.uid
                    (uid != null && !StringUtils2.isEmpty(uid) && it.uid == s)
                } == true
            )
    }
}
