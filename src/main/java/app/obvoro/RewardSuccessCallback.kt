/*
 * Handles a successful reward request for RoomRewardFragment. It logs an analytics event, starts
 * coin balance polling, shows a toast and switches the views to their success state, and only then
 * calls claimRewards. The result argument is never read.
 */
package app.obvoro

import android.widget.TextView
import app.analytics3.Analytics
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.storage.AppUtils
import app.text.removeMarkers
import app.user.SessionHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

class RewardSuccessCallback(
    private val fragment: RoomRewardFragment,
    private val titleView: TextView,
    private val successView: TextView,
    private val errorView: TextView,
    private val retryView: TextView
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        val trackingEvent = "get(_re)war*d".removeMarkers()
        val groupName = "".removeMarkers()
        val index = RoomRewardFragment.INITIAL_TAB_INDEX
        val roomParams = this.fragment.roomParams
        // If roomParams is missing, the room type logs as -1 and the mode as MODE_NONE.
        val speakerMuted = (roomParams?.roomType ?: -1).toString()
        val modeType = "suc(ces)s".removeMarkers()
        val info = this.fragment.roomParams
        val modeTypeString = (info?.modeType ?: RoomModeType.MODE_NONE.value).toString()
        val errorNumber = 4
        Analytics.EventTracker.logGamePackage(
            trackingEvent, groupName, null, speakerMuted, modeType, modeTypeString, errorNumber
        )
        Logger.debug("b0B", "rec(eiv)eGa*meR+ewa,rd -suc".removeMarkers())
        val sessionHolder = SessionHolder.CoinBalanceManager.CoinTools
        sessionHolder.startPolling()
        ToastUtils.showShortToast(ResourceUtils.getString3(R.string.iyq))
        val message = ResourceUtils.getString3(R.string.iqk)
        this.titleView.text = message
        // Only the success view stays visible; the error and retry views are hidden.
        AppUtils.setVisible(this.successView, true)
        AppUtils.setVisible(this.errorView, false)
        AppUtils.setVisible(this.retryView, false)
        RoomRewardFragment.claimRewards(this.fragment)
        return
    }
}
