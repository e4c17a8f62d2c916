/*
 * Shows the owner's loading dialog, then launches FunGameAcceptLoader in the owner's chat view
 * model scope. It passes the room call id, or a fallback, along with the Int and the item.
 */
package app.privateroom2

import androidx.lifecycle.viewModelScope
import app.chat.item.PlaceholderItem
import app.privateroom.FunGameAcceptLoader
import app.text.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResultLambda(private val owner: PrivateRoomFragment3) : Function2<PlaceholderItem?, Int, Unit?> {

    override fun invoke(p1: PlaceholderItem?, p2: Int) {
        owner.loadingDialog?.show()
        owner.chatViewModel
            ?.let {
                val roomCallId = owner.callInfo?.roomCallId ?: AppHelper.removeMarkers(
                    ""
                )
                // Without a chatViewModel the dialog is still shown, but nothing is launched.
                it.viewModelScope
                    .launch(
                        block = FunGameAcceptLoader(
                            roomCallId, it, p2, p1, null
                        ) as suspend CoroutineScope.() -> Unit
                    )
            }
    }
}
