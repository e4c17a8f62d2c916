/*
 * Handles the private-call toggle. It sets the call tracker's extra flag and stores the toggle
 * value in the key-value store. Then it asks the view model to create a room named roomName for
 * the private room list scene.
 */
package app.live.tabs

import app.call3.CallStateTracker
import app.privateroom3.CallScene2
import app.storage.KvStore
import app.text.StringDecoder as ResourceBuilderHelper

internal class PrivateCallSwitchHandler(
    private val owner: PrivateCallFragment,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        CallStateTracker.instance.extraFlag.set(true)
        KvStore.putValue(value, ResourceBuilderHelper.getString(
            "pri(vat)e_c*all+_di,alo-g_s.how"))
        owner.viewModel.createRoom(
            owner.roomName,
            CallScene2.PRIVATE_ROOM_CALL_SCENE_PRIVATE_ROOM_LIST,
            ResourceBuilderHelper.getString("fro(m_l)ist"),
        )
    }
}
