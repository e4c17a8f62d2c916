package app.mapping

import api.notify.BalanceNotice
import app.flow.FlowBridge
import app.privateroom3.ShowBlueGemsExchangeUrl

/**
 * The notify mappings CallEventBus subscribes to: the blue-gems balance notice and the blue-gems
 * exchange switch, each taken out of the api notify envelope unchanged (mapWrap is identity).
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
}
