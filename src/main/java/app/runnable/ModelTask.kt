package app.runnable

import app.pay3.PayViewModel

/**
 * A task posted on a view model's main handler, chosen by [kind]. Kind 8 (the only kind posted, as
 * PayViewModel.hideTask) is the SMS resend timer of the phone code screen: PhoneLoginActivity logs
 * "startSmsTimer" and posts it 1000 ms after the send-code tap, and PayViewModel.onRelease removes
 * it. Each run is one second of the countdown: the first run turns enabled off (the activity then
 * greys out the send button), retries counts the seconds gone, and the task posts itself again
 * every second until [SMS_RESEND_SECONDS] have passed; then retries goes back to 0 and enabled is
 * turned on, so the code can be sent again.
 *
 * Worked out from PayViewModel (hideTask, mainHandler, retries, enabled starting true) and
 * PhoneLoginActivity (the startSmsTimer post and the enabled observer).
 */
class ModelTask(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            8 -> {
                val viewModel = target as PayViewModel
                viewModel.retries++
                if (viewModel.retries < SMS_RESEND_SECONDS) {
                    if (viewModel.enabled.value != false) {
                        viewModel.enabled.value = false
                    }
                    viewModel.mainHandler.postDelayed(this, 1000L)
                } else {
                    viewModel.retries = 0
                    viewModel.enabled.value = true
                }
            }
        }
    }

    companion object {
        /** Seconds before another code may be requested (the common one-minute SMS window). */
        const val SMS_RESEND_SECONDS = 60
    }
}
