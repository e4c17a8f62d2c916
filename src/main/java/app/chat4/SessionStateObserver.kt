package app.chat4

import app.chat5.LoginSyncStatusHolder
import app.user.DbRepository
import chat.state.LoadState
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * Launched by SessionMessagesViewModel when it starts: waits while the IM SDK's login sync is
 * running (LoginSyncStatusHolder.loginSyncStatus is BEGIN_SYNC), so the team's local data is
 * current, then follows the team's group info with members from the local cache
 * (DbRepository.observeCache, which also starts the server sync for that id, as SessionViewModel2
 * reads it) and publishes each one as the screen's LoadState.Data. The state stays Loading until
 * the first one is there. Worked out from SessionMessagesViewModel (mutableState, sessionId, the
 * login sync status it reads right before launching this) and LoadState ("Loading until the group
 * info with members is available"). [completion] is the caller's continuation slot (null).
 */
class SessionStateObserver(
    private val viewModel: SessionMessagesViewModel,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LoginSyncStatusHolder.loginSyncStatus.first { it != LoginSyncStatus.BEGIN_SYNC }
        DbRepository.observeCache(viewModel.sessionId).filterNotNull().collect { group ->
            viewModel.mutableState.value = LoadState.Data(group)
        }
    }
}
