/*
 * Reads the live id and list mode from the SavedStateHandle and gets a LiveApi service once, when
 * the ViewModel is built.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.live.api.LiveApi
import app.live.model.ListMode
import app.logging.ServiceFactory
import app.text.StringDecoder as TextHelper

class ChatListViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val liveId: String? = savedStateHandle[TextHelper.removeMarkers("key(_li)ve_*id")]
    /**
     * The stored string is matched against each ListMode's type; a missing key or a value with no
     * match falls back to RECENT_CHAT.
     */
    val chatType: ListMode = (savedStateHandle[TextHelper.removeMarkers("typ(e")] as String?)?.let {
        ListMode.values().firstOrNull { it1 -> it1.type == it }
    } ?: ListMode.RECENT_CHAT
    val chatConfig: LiveApi = ServiceFactory.getService(LiveApi::class.java, true, true)
}
