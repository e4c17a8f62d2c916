/*
 * Posts a UserKickedEvent on the EventBus when a type-13 event carries the uid of the viewModel's
 * current user. It ignores all other events.
 */
package app.upload3

import app.call2.UserKickedEvent
import app.eventbus.EventBus

class UidEventHandler(val viewModel: FloatVideoHolder) : (Int, Int) -> Unit {
    override fun invoke(type: Int, uid: Int) {
        if (type == 13) {
            val userInfo = viewModel.userInfo
            // No event is posted while userInfo is null or the uids differ.
            if (userInfo != null && uid == userInfo.getUidInt()) {
                EventBus.post(UserKickedEvent())
            }
        }
    }
}
