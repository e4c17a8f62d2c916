package app.notifyhub

import api.notify.NotifySocialGame
import app.flow.FlowBridge

/**
 * The social game notify, taken out of the api notify envelope unchanged (mapWrap is identity, as in
 * the app.mapping objects). Worked out from its caller: SocialGameController subscribes to
 * [instance] for the life of its owner and hands each notify to the running game.
 */
object NotifyDispatcher {
    val instance = FlowBridge<NotifySocialGame, NotifySocialGame>(
        { it.socialGame },
        { it }
    )
}
