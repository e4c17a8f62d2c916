package app.mapping

import api.notify.BalanceNotice
import app.flow.FlowBridge
import app.flow.NotifyBus
import app.session.MessageEvent
import app.privateroom3.ShowBlueGemsExchangeUrl

/**
 * The notify mappings CallEventBus subscribes to: the blue-gems balance notice and the blue-gems
 * exchange switch, each taken out of the api notify envelope unchanged (mapWrap is identity).
 * [messageBus] carries private-room chat messages ([MessageEvent]: the chat room id and the message)
 * as they are posted to it, unchanged; PrivateRoomFragment3 subscribes to it and shows the user texts
 * of its own chat room. The api notify envelope has no field for them, so it is a plain bus, not a
 * FlowBridge: nothing is taken from NotifyDispatcher.
 */
object AppEvents {
    val inputMapper = FlowBridge<BalanceNotice, BalanceNotice>(
        { it.balanceNotice },
        { it }
    )

    val outputMapper = FlowBridge<ShowBlueGemsExchangeUrl, ShowBlueGemsExchangeUrl>(
        { it.blueGemsExchangeUrl },
        { it }
    )

    val messageBus: NotifyBus<MessageEvent, MessageEvent, MessageEvent> =
        object : NotifyBus<MessageEvent, MessageEvent, MessageEvent>(0, { it }, { it }) {}
}
