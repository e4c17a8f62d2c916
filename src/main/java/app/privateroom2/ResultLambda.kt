package app.privateroom2

import androidx.lifecycle.viewModelScope
import app.chat.item.PlaceholderItem
import app.privateroom.FunGameAcceptLoader
import app.text.AppHelper
import kotlinx.coroutines.launch

class ResultLambda(private val owner: PrivateRoomFragment3) : Function2<PlaceholderItem?, Int, Unit?> {

    override fun invoke(p1: PlaceholderItem?, p2: Int) {
        owner.getLoadingDialog().value?.show()
        // Without a chat view model nothing is launched.
        owner.getChatViewModel()
            ?.let {
                val roomCallId = owner.callInfo?.roomCallId ?: AppHelper.removeMarkers(
                    ""
                )
                it.viewModelScope
                    .launch {
                        // p2 goes in as NO_PosIssue and p1 as item.
                        FunGameAcceptLoader(
                            viewModel = it,
                            roomCallId = roomCallId, NO_PosIssue = p2, item = p1
                        )
                    }
            }
    }
}
