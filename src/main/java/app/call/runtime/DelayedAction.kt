package app.call.runtime

import app.dialog3.RewardClaimDialog

/**
 * A deferred step on [target], chosen by [kind]. Kind 5 (RewardClaimDialog, posted 3 s after it
 * shows; the dialog has no close button and ignores outside taps) closes the reward popup.
 */
class DelayedAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                val dialog = target as RewardClaimDialog
                // A dialog already removed (closed by back or its host gone) is left alone.
                if (dialog.isAdded) dialog.dismissAllowingStateLoss()
            }
            else -> throw IllegalStateException("DelayedAction has no action for kind $kind")
        }
    }
}
