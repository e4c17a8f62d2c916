/*
 * Runs when the sign-in list arrives. It hands the items to the dialog's adapter, then sets the
 * footer, title and action button depending on whether the view model reports a reward. Without a
 * reward, it logs the countdown seconds and starts a countdown coroutine in the view model's
 * scope, unless one is already running. Finally it shows the button and logs a show event through
 * the dialog.
 */
package app.dialog3

import androidx.lifecycle.viewModelScope
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.logging.LogHelper
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.util2.AppUtils
import com.alnera.video.vibe.R
import kotlinx.coroutines.launch
import app.home.CountdownCoroutine
import com.alnera.video.vibe.lib_commons.model.signin.SignInItem
import kotlinx.coroutines.CoroutineScope

class ListLoadedHandler(private val fragment: SignInDialog) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // The cast is unchecked, so the element type is not verified when the list is handed to
        // the adapter.
        val items = value as List<SignInItem>
        fragment.adapter.setNewData(items)
        val hasReward = fragment.viewModel.hasReward()
        val footer = fragment.footerText
        if (hasReward) {
            footer?.text = ResourceUtils.getString3(R.string.fqp)
            val header = fragment.titleText
            if (header != null) {
                header.text = ResourceUtils.getString3(R.string.v6_)
            }
        } else {
            footer?.text = ResourceUtils.getString3(R.string.v65)
            val viewModel = fragment.viewModel
            val logLevel = Logger.ErrorLogger
            val tag = AppHelper.removeMarkers("Sig(nIn)Vie*wMo+del")
            LogHelper.appendAndLog(
                StringBuilder().append(AppHelper.removeMarkers("sta(rtC)oun*tDo+wn ,cou-ntD.own/Sec0=")),
                viewModel.countdown,
                logLevel,
                tag
            )
            val job = viewModel.job
            // A new countdown starts only if no job exists or the previous job has finished, so
            // repeated list updates do not stack coroutines.
            if (job == null || !job.isActive) {
                val d1 = AppUtils.formatDuration(viewModel.countdown)
                viewModel.countdownText.value = d1
                // The formatted text is published even when the countdown is zero, but a zero
                // countdown launches no coroutine.
                if (viewModel.countdown != 0) {
                    viewModel.job = viewModel.viewModelScope.launch(block = CountdownCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
        // hasReward() is asked again here. With a reward the button pulses; otherwise any running
        // animation on it is cleared.
        if (fragment.viewModel.hasReward()) {
            val button = fragment.actionButton
            if (button != null) {
                button.text = ResourceUtils.getString3(R.string.fqa)
            }
            fragment.actionButton?.let { ViewUtils.startPulse(it) }
        } else {
            val button = fragment.actionButton
            if (button != null) {
                button.text = ResourceUtils.getString3(R.string.iqk)
            }
            fragment.actionButton?.clearAnimation()
        }
        fragment.actionButton?.let { ViewUtils.show(it) }
        with(fragment) { AppHelper.removeMarkers("sho(w").logEvent() }
    }
}
