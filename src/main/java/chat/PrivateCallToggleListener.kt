/*
 * Stores the toggled value in KvStore, sets CallStateTracker's extra flag, and then asks the
 * private room view model to create an IM-scene room for the chat user's uid.
 */
package chat

import app.call3.CallStateTracker
import app.privateroom3.CallScene2
import app.storage.KvStore
import app.text.AppHelper

internal class PrivateCallToggleListener(private val chatRoom: ChatFragment) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        KvStore.putValue(it, AppHelper.removeMarkers("pri(vat)e_c*all+_di,alo-g_s.how"))
        CallStateTracker.getInstance().extraFlag.set(true)
        val fViewModel = chatRoom.privateRoomViewModel
        fViewModel.createRoom(chatRoom.userInfo?.uid ?: AppHelper.removeMarkers(""), CallScene2.PRIVATE_ROOM_CALL_SCENE_IM, AppHelper.removeMarkers("fro(m_c)hat"))
    }
}
