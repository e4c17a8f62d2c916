package chat

import app.config8.OnlineStatus
import app.numbers.IntParser
import kotlinx.coroutines.flow.FlowCollector

class UserStatusCollector(
    private val chatFragment: ChatFragment
) : FlowCollector<OnlineStatus> {
    override suspend fun emit(value: OnlineStatus) {
        // A status name that does not parse as an integer is stored as 0.
        chatFragment.userInfo?.setUserStatus(IntParser.parseOrNull(value.name) ?: 0)
        chatFragment.refreshLiveLayout()
    }
}
