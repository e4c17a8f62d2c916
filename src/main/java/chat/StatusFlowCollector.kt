/*
 * Gets the CacheManager loader for the chat account and collects its onlineStatus flow through a
 * UserStatusCollector, which updates the fragment.
 */
package chat

import app.cache5.CacheManager
import app.text.AppHelper

class StatusFlowCollector(
    private val chatFragment: ChatFragment
) {
    suspend fun run() {
        val chatViewModel = chatFragment.chatViewModel
        // When the account is null, this uses the result of AppHelper.removeMarkers on an empty
        // input.
        val userId = chatViewModel.account ?: AppHelper.removeMarkers("")
        
        val obtainLoader = CacheManager.getLoader(userId)
        
        obtainLoader.onlineStatus.collect(UserStatusCollector(chatFragment))
    }
}
