/*
 * Routes model events by code: 0 and 1 post work to the owner's main-thread handler, and other
 * codes, like the third argument, are ignored.
 */
package app.privateroom2

import app.audio2.Logger
import app.chat.RoomState
import app.chat.item.MemberItem
import app.dispatch.EventDispatchTask
import app.dispatch.UiActionTask
import adapter.ListItem
import app.text.AppHelper

class ModelEventLambda(private val owner: PrivateRoomFragment3) : (Int, Any?, Any?) -> Unit {
    override fun invoke(p1: Int, p2: Any?, p3: Any?) {
        when (p1) {
            0 -> {
                // A MemberItem is dropped without logging. Any other value is logged with the
                // calling thread's name, and only a non-null one is posted as EventDispatchTask
                // with code 7.
                if (p2 !is MemberItem) {
                    Logger.d(
                        owner.logTag2,
                        AppHelper.removeMarkers("han(dle)rCh*atR+oom,Eve-nt .thr/ead0=") + Thread.currentThread().name +
                            AppHelper.removeMarkers(" mo(del)=") + p2
                    )
                    if (p2 != null) {
                        owner.mainHandler.post(EventDispatchTask(7, owner, p2))
                    }
                }
            }

            // Code 1 posts any non-null payload, MemberItem included, as UiActionTask with code 9.
            1 -> {
                p2?.let {
                    owner.mainHandler.post(UiActionTask(9, owner, p2))
                }
            }
        }
    }
}
