/*
 * Clears the owner's loaded flag for any error, null included, and does nothing else.
 */
package app.liveroom.ui

import app.result2.ErrorInfo
import kotlin.jvm.internal.Lambda

class ResetFlagCallback(
    private val owner: RoomViewHolder
) : Lambda<Unit>(1), (ErrorInfo?) -> Unit {

    override fun invoke(error: ErrorInfo?) {
        owner.loaded = false
    }
}
