package app.mapping

import app.flow.FlowBridge
import app.privateroom3.PopupPush

/**
 * The server popup push, taken out of the api notify envelope unchanged (mapWrap is identity, as in
 * the other app.mapping objects). Worked out from its caller: GameRankFragment subscribes to
 * [popupMapping] and turns a recharge-activity start notice (popupType, popupData.webUrl) into its
 * floating entrance.
 */
object PopupMappings {
    val popupMapping = FlowBridge<PopupPush, PopupPush>(
        { it.popupPush },
        { it }
    )
}
