/*
 * Click handler for the guide dialog's action image that launches the join dialog and closes the
 * guide.
 */
package app.lorderio

import android.view.View
import kotlin.jvm.internal.Lambda

/**
 *   Description: 跳转到粉丝团
 */
class LiveRoomGuideClick(private val guideDialog: LiveRoomGuideDialog) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(it: View) {
        LiveRoomGuideDialog.submitAndDismiss(guideDialog)
    }

}
