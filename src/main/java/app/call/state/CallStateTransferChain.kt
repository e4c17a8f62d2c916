package app.call.state

import android.view.View
import android.view.ViewGroup
import app.dialog3.LoadingResetAction
import app.dialog3.SignInDialog
import app.signin.SignInDayItem

/**
 * A step posted on the sign-in dialog's container. Kind 1 (the only kind posted) mounts the
 * dialog's sign-in guide on the day cell [view]: the guide is added over the container, and tapping
 * it detaches it and unhighlights the calendar (LoadingResetAction).
 */
class CallStateTransferChain(
    private val fragment: SignInDialog,
    private val kind: Int,
    private val view: View,
    private val adapter: SignInDayItem
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val guide = fragment.guideView ?: return
                val container = fragment.container
                // A guide already mounted is detached first, so one tap always removes it.
                guide.removeFromParent()
                guide.mountView = view
                guide.contentProvider = LoadingResetAction(adapter)
                guide.setupClickListener()
                container.addView(guide, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                guide.setParent(container)
            }
        }
    }
}
