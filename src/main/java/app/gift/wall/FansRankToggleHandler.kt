/*
 * Sends the switchRank request that changes the fans rank display setting and wires the returned
 * data to PopupDismisser. The value sent is chosen from activity.showRank as it stands when this
 * runs, so that flag must reflect the current state before the handler is invoked.
 */
package app.gift.wall

import android.widget.PopupWindow
import androidx.lifecycle.viewModelScope
import app.text.removeMarkers
import app.ui.util.DialogUtils.resetState
import kotlinx.coroutines.CoroutineStart as DispatchType
import app.logging.ServiceFactory
import app.api3.UserApi
import app.lazy.MediaUtils
import com.alnera.video.vibe.internal.activity.user.UserTopFansRankActivity

internal class FansRankToggleHandler(
    private val activity: UserTopFansRankActivity,
    private val popup: PopupWindow
) : (Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        val viewModel = activity.viewModel
        val topType = removeMarkers("top(_fa)ns")
        val showRank = removeMarkers(if (activity.showRank) "off" else "on")
        val singleCall = MediaUtils.createBufferedFlow(
            ServiceFactory.getService(UserApi::class.java, true, true).switchRank(
                topType,
                showRank
            )
        )
        // Collection runs in the view model's scope, so it is cancelled when the view model is
        // cleared rather than when the activity goes away.
        singleCall.collectOn(viewModel.viewModelScope, DispatchType.DEFAULT)
        singleCall.dataLiveData.observe(null, PopupDismisser(activity, popup))
        resetState(singleCall)
    }
}
