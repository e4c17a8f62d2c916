package app.ui.adapter

import com.alnera.video.vibe.lib_commons.model.user.CloseFriendInfo

/**
 * One slot of a profile's close-friend row, rendered by CloseFriendBinder: empty, a bestie or a soulmate.
 */
sealed class CloseFriendAction {

    object EmptyAction : CloseFriendAction()

    class BestieAction(@JvmField val info: CloseFriendInfo) : CloseFriendAction()

    class SoulmateAction(@JvmField val info: CloseFriendInfo) : CloseFriendAction()
}
