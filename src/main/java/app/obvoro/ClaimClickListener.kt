/*
 * Handles a tap on the claim button. If the status text already shows the iqk string, it only
 * dismisses the fragment's claim dialog. Otherwise it requests the game bonus for the room,
 * collects it in the view model's scope, and sends data and errors to the two callbacks observed
 * on the fragment's activity. The button stays unclickable for 600 ms after each tap, whichever
 * branch ran.
 */
package app.obvoro

import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.audio2.ResourceUtils
import app.net.createBufferedFlow
import kotlinx.coroutines.CoroutineStart as LaunchMode
import app.live.api.LiveApi
import app.logging.ServiceFactory
import app.ui.util.DialogUtils
import app.text.removeMarkers as decodeString
import com.alnera.video.vibe.R

class ClaimClickListener(
private val claimButton: TextView, private val statusText: TextView, private val dialog: RoomRewardFragment,
    private val countText: TextView,
    private val dateText: TextView,
    private val hintText: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val button = claimButton
        button.isClickable = false
        if (statusText.text == ResourceUtils.getString3(R.string.iqk)) {
            RoomRewardFragment.dismissDialog(dialog.claimDialog)
        } else {
            val viewModel = dialog.viewModel
            val roomId = dialog.roomParams?.liveId ?: decodeString("")
            // The flow is created per tap and collected in the view model's scope, so the request
            // keeps running after this listener returns.
            val request = ServiceFactory.create(LiveApi::class.java, true, true).receiveGameBonus(roomId).createBufferedFlow()
            request.collectOn(viewModel.viewModelScope, LaunchMode.DEFAULT)
            // The success callback gets the status, count, date and hint views so it can update
            // them from the response data.
            request.dataLiveData.observe(
                dialog.activity,
                RewardSuccessCallback(dialog, statusText, countText, dateText, hintText)
            )
            request.errorLiveData.observe(dialog.activity, RewardResultCallback(dialog))
            DialogUtils.handleContextResult(request, dialog.requireContext(), null)
        }
        // Re-enabling is posted on the button itself, so taps during the 600 ms after a claim are
        // ignored.
        button.postDelayed({ button.isClickable = true }, 600L)
    }
}
