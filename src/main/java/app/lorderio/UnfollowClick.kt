/*
 * Callback that ignores its argument, closes the content dialog and sets roomFollowStatus to 0. It
 * then refreshes the fragment's buttons, posts a TaggedValue event, shows a toast and logs a
 * member-quit event with the mode type.
 */
package app.lorderio

import app.analytics3.EventTracker
import app.audio2.ToastUtils
import app.eventbus.EventBus
import app.model3.TaggedValue
import app.text.AppHelper
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Lambda

internal class UnfollowClick(
    private val fragment: RoomProfileDialog
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(it: Any?) {
        fragment.apply {
            contentDialog?.dismiss()
            // Skipped when roomSession is null; updateButtons still runs afterwards.
            roomSession?.roomFollowStatus = 0
            updateButtons()
            EventBus.postEvent(
                TaggedValue(4169, 0)
            )
            ToastUtils.showShortToastRes(R.string.f_u)
            // modeType is sent as its decimal string, e.g. 2 becomes "2".
            EventTracker.logMemberQuit(
                AppHelper.removeMarkers("unf(oll)ow"),
                modeType.toString()
            )
        }
    }
}
