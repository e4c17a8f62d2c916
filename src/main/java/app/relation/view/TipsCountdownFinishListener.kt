package app.relation.view

import app.ui.util.ViewUtils

/**
 * End of the private-call tips countdown (the pair of [TipsTextUpdater]): the tips layout that
 * onVideoConnected showed for tipsCountDownSec seconds is hidden again, whether the countdown ran
 * out or was cancelled (onDestroy), as FlowTimer hands the end cause or null.
 */
class TipsCountdownFinishListener(private val fragment: AnchorVideoCallFragment) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        ViewUtils.hide(fragment.tipsLayout)
    }
}
