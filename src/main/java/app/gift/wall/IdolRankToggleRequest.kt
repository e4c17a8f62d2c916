/*
 * Sends the switchRank request for the idol ranking and routes its data to IdolRankToggleConfirm,
 * which flips isRefreshing afterwards. The second argument is derived from isRefreshing before
 * that flip takes place.
 */
package app.gift.wall

import android.widget.PopupWindow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineStart as DispatchType
import app.logging.ServiceFactory
import app.api3.UserApi
import app.lazy.MediaUtils
import app.text.removeMarkers
import app.ui.util.DialogUtils.resetState
import com.alnera.video.vibe.internal.activity.user.UserTopIdolRankActivity

internal class IdolRankToggleRequest(
    private val activity: UserTopIdolRankActivity,
    private val popup: PopupWindow
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        val viewModel = activity.viewModel
        val topType = removeMarkers("top(_id)ol")
        val showRank = removeMarkers(if (activity.isRefreshing) "off" else "on")
        val singleCall = MediaUtils.createBufferedFlow(
            ServiceFactory.getService(UserApi::class.java, true, true).switchRank(
                topType,
                showRank
            )
        )
        // Collection is tied to viewModelScope and uses CoroutineStart.DEFAULT; the observer on
        // dataLiveData is attached right after.
        singleCall.collectOn(viewModel.viewModelScope, DispatchType.DEFAULT)
        singleCall.dataLiveData.observe(null, IdolRankToggleConfirm(activity, popup))
        resetState(singleCall)
    }
}
