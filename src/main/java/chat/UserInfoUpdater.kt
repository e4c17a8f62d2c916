/*
 * Applies each new user info to the fragment: it logs, stores the value and, if the fragment is
 * still attached, updates the header state and live layout. It redraws the message list only when
 * the chat or avatar frame differs from the value applied last. The holder passed in carries that
 * last value from one call to the next.
 */
package chat

import app.audio2.Logger
import app.storage.ActivityUtils
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlin.jvm.internal.Ref

class UserInfoUpdater(
    private val chatFragment: ChatFragment,
    private val previousRef: Ref.ObjectRef<UserInfo?>
) {
    suspend fun update(userInfo: UserInfo) {
        // Logs the exotic-anchor flag of the user info the fragment held before this update.
        Logger.info(
            AppHelper.removeMarkers("Cha(tFr)agm*ent"),
            AppHelper.removeMarkers("dq-(use)rIn*fo + co,lle-ctL.ate/st 0isE1xot2icA3nch4or:") + chatFragment.userInfo?.isExoticAnchor()
        )
        // The value is stored before the attachment check, so a detached fragment still keeps the
        // newest user info.
        chatFragment.userInfo = userInfo

        val activity = chatFragment.getActivity()
        if (ActivityUtils.isUnavailable(activity) || !chatFragment.isAdded()) {
            return
        }

        // A null loading value counts as false.
        val isQuickChatEnabled = chatFragment.chatViewModel.isLoading.getValue() ?: false
        updateByUserInfo(chatFragment, userInfo, isQuickChatEnabled)
        chatFragment.refreshLiveLayout()

        // The message list only needs a redraw when the chat or avatar frame changed.
        val previousUserInfo = previousRef.element
        // With an empty holder this holds only if both new frames are also null, so a first value
        // with any frame set triggers a redraw.
        if (previousUserInfo?.getChatFrame() == userInfo.getChatFrame() &&
            previousUserInfo?.getAvatarFrame() == userInfo.getAvatarFrame()
        ) {
            previousRef.element = userInfo
            return
        }

        chatFragment.messagePanel?.refreshMessageList()
        previousRef.element = userInfo
    }
}
