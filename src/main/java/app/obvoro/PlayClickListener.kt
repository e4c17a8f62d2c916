/*
 * Handles a tap on the play button. It dismisses the reward dialog first, then checks the game
 * info. When the info or its gameId is missing, it shows a toast, logs an error and sends a
 * failure tracking event. Otherwise it sends a success tracking event and posts the game info on
 * the event bus with code 4160. Both tracking calls use the same arguments, differing only in the
 * result argument.
 */
package app.obvoro

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.analytics3.Analytics.EventTracker
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.eventbus.EventBus
import app.model3.TaggedValue
import app.text.removeMarkers as decodeString
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

class PlayClickListener(
    private val view: ImageView,
    private val dialog: RoomRewardFragment,
    private val gameInfo: GameInfo?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false
        // Dismissing with state loss lets the dialog close even after its state has been saved,
        // and it closes whether or not the game can be started.
        dialog.dismissAllowingStateLoss()
        val info = gameInfo
        // TextUtils.isEmpty treats both a null and an empty gameId as missing.
        if (info == null || TextUtils.isEmpty(info.gameId)) {
            ToastUtils.showShortToast(ResourceUtils.getString3(R.string.fnc))
            Logger.e(RoomRewardFragment.MODULE_TAG, decodeString("gam(eIn)fo *or +gam,e i-d i.s n/ull"))

            EventTracker.logGamePackage(
                decodeString("cli(ck_)pla*y"),
                if (dialog.rewardPeriod == "daily") decodeString("day(_pa)cka*ge") else decodeString("wee(k_p)ack*age"),
                null,
                dialog.roomParams?.roomType?.toString() ?: "-1", decodeString("fai(l:g)ame*Inf+o o,r g-ame. id/ is0 nu1ll"),
                dialog.roomParams?.modeType?.toString() ?: RoomModeType.MODE_NONE.toString()
            )
        } else {
            EventTracker.logGamePackage(
                decodeString("cli(ck_)pla*y"),
                if (dialog.rewardPeriod == "daily") decodeString("day(_pa)cka*ge") else decodeString("wee(k_p)ack*age"),
                null,
                dialog.roomParams?.roomType?.toString() ?: "-1",
                decodeString("suc(ces)s"),
                dialog.roomParams?.modeType?.toString() ?: RoomModeType.MODE_NONE.toString()
            )
            EventBus.post(TaggedValue(4160, info))
        }
        // The button becomes clickable again 600 ms later, even though the dialog holding it has
        // already been dismissed.
        view.postDelayed({ view.isClickable = true }, 600L)
    }
}
