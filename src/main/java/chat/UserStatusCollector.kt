/*
 * For each online status it parses the status name as an integer, using 0 when parsing fails, and
 * writes it to the fragment's user info. It then refreshes the live layout even if the user info
 * is null.
 */
package chat

import app.config8.OnlineStatus
import parse.IntParser
import kotlinx.coroutines.flow.FlowCollector

class UserStatusCollector(
    private val chatFragment: ChatFragment
) : FlowCollector<OnlineStatus> {
    override suspend fun emit(value: OnlineStatus) {
        chatFragment.userInfo?.userStatus = IntParser.parseIntOrNull(value.name) ?: 0
        chatFragment.refreshLiveLayout()
    }
}
