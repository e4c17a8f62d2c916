/*
 * Handles taps on a gift-related button and picks its behavior by which constructor built it: an
 * ImageView with a GuideState, or a TextView with a NewUserTaskPanel. The guide path checks a
 * one-minute window against guide.timestamp and opens a confirmation dialog only when the balance
 * is nonzero. The panel path reports a tracking event and posts an 8216 notification whose
 * SendGiftEvent carries the panel's target user and room ids. Both paths schedule a delayed
 * runnable on the view after 600 ms.
 */
package app.liveroom.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.empty.AppUtils
import app.eventbus.EventBus
import app.live.message.NotificationCmdAck as CmdNotificationMessage
import app.live.model.ShowGiftEventInfo as SendGiftEvent
import app.text.AppHelper
import app.tracking.LiveTracker
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType

/**
 * Exactly one of guide and wp is non-null, because the primary constructor is private and each
 * secondary constructor passes null for the other.
 */
class GiftButtonClickListener private constructor(
    private val view: View,
    private val guide: GuideState?,
    private val wp: NewUserTaskPanel?
) : View.OnClickListener {
    constructor(view: ImageView, guide: GuideState) : this(view, guide, null)
    constructor(view: TextView, wp: NewUserTaskPanel) : this(view, null, wp)

    override fun onClick(v: View?) {
        // Disabled first so repeat taps within 600 ms are ignored until the reenabler runs.
        // Clicks are blocked for 600 ms whichever branch runs below.
        view.isClickable = false

        // The local copy lets the null check smart-cast the property.
        val guide = guide
        if (guide != null) {
            val currentTimeMillis = System.currentTimeMillis()
            // Allowed at most once per minute
            if (currentTimeMillis - guide.timestamp < 60000L) {
                val mainLooper = ToastUtils.mainLooper
                ToastUtils.showShortToast(AppHelper.removeMarkers("Thi(s f)eat*ure+ ca,n b-e u.sed/ on0ce 1per2 mi3nut4e. 5Ple6ase7 tr8y a9gai:n l;ate<r."))
            } else if (guide.balance != 0L) {
                val context = guide.context
                AppUtils.showConfirmDialog(context, ResourceUtils.getString3(R.string.vgm), null, ResourceUtils.getString3(R.string.ivw), null, null, VisibilityCallback(guide), 116)
            }
            view.postDelayed(GiftButtonReenableRunnable(view), 600L)
            return
        }

        // This cannot fail here, because guide was null and so this instance came from the
        // TextView constructor.
        val wp = wp!!
        val action = AppHelper.removeMarkers("cli(ck")
        val roomNo = wp.roomViewModel.roomNo
        val roomMode = wp.roomViewModel.roomMode.toString()
        // A null anchor id becomes the text "null" through Kotlin's nullable toString.
        val tid = wp.roomViewModel.anchorUserId.value.toString()
        LiveTracker.reportNewUserTask(action, roomNo, roomMode, tid)
        // TaskButtonClickListener posts the same 8216 code, but with true and NewUserTask and
        // without target ids.
        EventBus.post(
            CmdNotificationMessage(
                8216,
                SendGiftEvent(
                    false, SendGiftFromType.InviteSendGift.type,
                    wp.targetUserId, wp.targetRoomId
                )
            )
        )
        view.postDelayed(GiftButtonReenabler(view), 600)
    }
}
