/*
 * Supplies frames and avatar URLs to a group chat message list, with frames switched off by
 * ChatFeatureConfig flags. The self id reads frames from a PersonalDecorationsManager, while other
 * ids read UserInfoCache2 and then UserRepository's cache. Each frame lookup for another id also
 * queues it for a debounced batch fetch whose returned ids go to onUsersLoaded.
 */
package app.notify4

import app.feature.ChatFeatureConfig
import app.decor.PersonalDecorationsManager
import app.text.AppHelper
import app.user.UserInfoCache2
import app.user.UserRepository
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import com.netease.nim.uikit.business.session.module.list.MessageListUserInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class GroupUserInfoProvider(val scope: CoroutineScope?, val selfUserInfo: StateFlow<UserInfo?>, private val onUsersLoaded: (Collection<String>) -> Unit, private val config: ChatFeatureConfig, ): MessageListUserInfoProvider {

    private val decorationsCache = PersonalDecorationsManager()
    private var refreshJob: Job? = null
    private var pendingFetchJob: Job? = null
    /**
     * Holds ids from their first queueing until a batch that requested them finishes.
     */
    private val pendingUserIds = mutableSetOf<String>()
    /**
     * Holds ids returned by a finished batch, which are never queued again.
     */
    private val loadedUserIds = mutableSetOf<String>()

    override fun getAvatarFrame(username: String?): BagResItem? {
        if (!config.openAvatarFrame) {
            return null
        }
        return username?.let {
            if (it == selfUserInfo.value?.uid) {
                decorationsCache.getPersonalDecorations()?.getAvatarFrame()
            } else {
                queueUserFetch(it)
                UserInfoCache2.getUser(it)?.personalDecorations?.getAvatarFrame()
                    ?: UserRepository.getCachedUser(it)?.getAvatarFrame()
            }
        }
    }

    override fun getChatFrame(username: String?): BagResItem? {
        if (!config.openChatFrame) {
            return null
        }
        return username?.let {
            if (it == selfUserInfo.value?.uid) {
                decorationsCache.getPersonalDecorations()?.getChatFrame()
            } else {
                queueUserFetch(it)
                UserInfoCache2.getUser(it)?.personalDecorations?.getChatFrame()
                    ?: UserRepository.getCachedUser(it)?.getChatFrame()
            }
        }
    }

    override fun getUserAvatarUrl(username: String?): String {
        val avatarUrl = if (username == selfUserInfo.value?.uid) {
            selfUserInfo.value?.avatarUrl
        } else {
            UserInfoCache2.getUser(username)?.avatarUrl
                ?: UserRepository.getCachedUser(username ?: return "")?.avatarUrl
        }
        return avatarUrl ?: ""
    }

    // Collects unknown user ids and fetches them in one batch after a short delay.
    private fun queueUserFetch(userId: String) {
        if (userId in loadedUserIds) {
            return
        }
        // add returns false for an id that is already pending, so repeated lookups do not restart
        // the delay.
        if (!pendingUserIds.add(userId)) {
            return
        }

        // Each new id cancels the waiting job and restarts the 100 ms delay, so ids A then B
        // queued within 100 ms share one batch. With a null scope nothing launches and the id
        // stays pending, so later lookups of it return early.
        pendingFetchJob?.cancel()
        pendingFetchJob = scope?.launch(Dispatchers.Main) {
            delay(100)
            ensureActive()

            // Joining the previous batch keeps batches one at a time, so each snapshot sees the
            // pending set after the earlier batch removed its ids.
            refreshJob?.join()
            refreshJob = scope.launch(Dispatchers.Main) {
                val userIds = pendingUserIds.toList()
                if (userIds.isEmpty()) {
                    return@launch
                }

                val userInfo = UserInfoCache2.getUsersWithCallback(AppHelper.decode("gro(up_)cha*t"), userIds)

                loadedUserIds.addAll(userInfo.keys)
                // All requested ids leave the pending set, but ids missing from the result are not
                // marked loaded, so a later lookup queues them again.
                pendingUserIds.removeAll(userIds)
                onUsersLoaded(userInfo.keys)
            }
        }
    }
}
