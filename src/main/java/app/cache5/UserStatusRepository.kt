/*
 * Holds one user's info in a state flow and their online status in a shared flow. Each load method
 * reads the user's info from UserRepository. refreshUser and loadUserInfo first fetch statuses
 * through the injected API. startWatching also registers a uid-filtered listener that pushes later
 * results into userInfo.
 */
package app.cache5

import app.config8.OnlineStatus
import app.user.UserInfoCallback
import app.user.UserRepository
import app.user.UserStatusRepository as UserStatusApi
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class UserStatusRepository(
    private val userId: String,
    private val chatApi: UserStatusApi,
) {
    @JvmField internal val userInfo = MutableStateFlow<UserInfo?>(null)
    internal val onlineStatus = MutableSharedFlow<OnlineStatus>()

    suspend fun refreshUser() {
        try {
            val presenceStats = chatApi.fetchUserStatuses(listOf(userId), -1L)
            // A null status result ends the refresh without touching either flow.
            if (presenceStats == null) return
            val updatedUserInfo = UserRepository.loadUserInfo(userId)
            if (updatedUserInfo != null) {
                userInfo.value = updatedUserInfo
                // The shared flow has no replay, so statuses emitted before any collector
                // subscribes are lost.
                onlineStatus.emit(updatedUserInfo.getUserOnlineStatus())
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Only callbacks whose uid matches this repository's userId reach userInfo.
     */
    val listener =
        UidFilterListener(
            userId,
            callback = { userInfo.value = it }
        )

    suspend fun startWatching() {
        userInfo.value = UserRepository.loadUserInfo(userId)
        // The contains check keeps repeated startWatching calls from registering the same listener
        // twice.
        UserRepository.listeners.takeIf { !it.contains(listener) }
            ?.add(listener)
    }

    suspend fun loadUserInfo(forceRefresh: Boolean) {
        chatApi.fetchUserStatuses(listOf(userId), -1L)
        var updatedUserInfo = UserRepository.loadUserInfo(userId)
        // The cached value is published first, so collectors see it before any network fetch
        // returns.
        userInfo.value = updatedUserInfo
        // A network fetch runs when nothing is cached or forceRefresh is true; if that fetch
        // returns null, userInfo ends as null.
        if (updatedUserInfo == null || forceRefresh) {
            updatedUserInfo =
                UserRepository.fetchFromNetwork(userId)
        }
        if (updatedUserInfo != null) {
            // liveId is copied from the live channel, or set to empty when there is none.
            updatedUserInfo.liveId =
                updatedUserInfo.liveChannelInfo?.liveId ?: ""
        }
        userInfo.value = updatedUserInfo
    }

    class UidFilterListener(
        private val uid: String,
        private val callback: (UserInfo) -> Unit,
    ) : UserInfoCallback {
        override fun onResult(userInfo: UserInfo) {
            // Results for other users are ignored.
            if (uid == userInfo.uid) {
                callback.invoke(userInfo)
            }
        }
    }

}
