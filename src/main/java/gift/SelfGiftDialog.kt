package gift

import android.app.Activity
import android.content.Intent
import app.audio2.Logger
import app.storage.ActivityUtils
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.internal.activity.user.UserGiftWallActivity

/**
 * Shows the anchor the gifts they received when they tap a gift message in their own room's chat
 * (ChatFragment's onGiftMsgClick on the anchor side). The app's screen for a user's received gifts
 * is UserGiftWallActivity, opened as UserGiftGalleryView opens it for an anchor: the
 * "gifts_received" type and the user's uid as target, here the current user's. The wall lists the
 * user's gifts across rooms, so [roomNo] only goes to the log line.
 */
object SelfGiftDialog {
    private const val TAG = "SelfGiftDialog"

    /** Opens the current user's received-gift wall over [activity]; nothing once it is finishing. */
    @JvmStatic
    fun show(activity: Activity?, roomNo: String) {
        if (activity == null || ActivityUtils.isInvalid(activity)) return
        Logger.info(TAG, "show room=$roomNo")
        val intent = Intent(activity, UserGiftWallActivity::class.java)
        intent.putExtra(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("gif(ts_)rec*eiv+ed"))
        intent.putExtra(AppHelper.removeMarkers("tar(get)_ui*d"), UserManager.getUid())
        activity.startActivity(intent)
    }
}
