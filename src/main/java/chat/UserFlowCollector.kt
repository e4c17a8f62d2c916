/*
 * Collects non-null user info from the view model with collectLatest and gives every value to one
 * UserInfoUpdater. The updater's holder keeps the last applied value between emissions.
 */
package chat

import app.buttons.ButtonHelpers
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class UserFlowCollector(
    private val chatFragment: ChatFragment
) {
    suspend fun run() {
        val chatViewModel = chatFragment.chatViewModel
        
        chatViewModel.userInfoFlow
            .filterNotNull()
            .collectLatest(UserInfoUpdater(chatFragment, ButtonHelpers.createHolder(Unit) as Ref.ObjectRef<UserInfo?>)::update)
    }
}
