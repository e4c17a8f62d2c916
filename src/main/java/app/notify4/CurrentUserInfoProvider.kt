/*
 * Supplies avatar frames, chat frames and avatar URLs to a message list by matching the requested
 * id against the uid held in one of two user flows. A self match reads that UserInfo, a match on
 * the other user reads frames from a PersonalDecorationsManager and the avatar from the other
 * UserInfo, and any other id falls back to UserRepository's cache.
 */
package app.notify4

import app.decor.PersonalDecorationsManager
import app.user.UserRepository
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import com.netease.nim.uikit.business.session.module.list.MessageListUserInfoProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CurrentUserInfoProvider(val otherUserInfo: StateFlow<UserInfo?>, val selfUserInfo: MutableStateFlow<UserInfo?>): MessageListUserInfoProvider {

    private val decorationsCache = PersonalDecorationsManager()

    override fun getAvatarFrame(username: String?): BagResItem? {
        // A null username yields null; self is tested first, so if both flows hold the same uid
        // the self branch wins.
        return username?.let {
            if (it == selfUserInfo.value?.uid) {
                selfUserInfo.value?.getAvatarFrame()
            } else if (it == otherUserInfo.value?.uid) {
                decorationsCache.getPersonalDecorations()?.getAvatarFrame()
            } else {
                UserRepository.getCachedUser(it)?.getAvatarFrame()
            }
        }
    }

    override fun getChatFrame(username: String?): BagResItem? {
        return username?.let {
            if (it == selfUserInfo.value?.uid) {
                selfUserInfo.value?.getChatFrame()
            } else if (it == otherUserInfo.value?.uid) {
                decorationsCache.getPersonalDecorations()?.getChatFrame()
            } else {
                UserRepository.getCachedUser(it)?.getChatFrame()
            }
        }
    }

    override fun getUserAvatarUrl(username: String?): String {
        val userInfo = if (username == selfUserInfo.value?.uid) {
            selfUserInfo.value
        } else if (username == otherUserInfo.value?.uid) {
            otherUserInfo.value
        } else {
            // A null username that matches neither uid returns an empty string here without
            // querying the repository.
            UserRepository.getCachedUser(username ?: return "")
        }
        return userInfo?.avatarUrl ?: ""
    }

}
