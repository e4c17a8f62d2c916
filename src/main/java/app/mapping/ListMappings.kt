/*
 * Holds two identity bridges. Each lambda pair reads one field and returns it as is, so the input
 * and output types stay the same.
 */
package app.mapping

import app.flow.FlowBridge
import app.privateroom3.NotifyAnchorChangeAvatar
import app.privateroom3.SpecieSettleEvent

object ListMappings {
    /** 映射：结算事件。 */
    val listItemMapping = FlowBridge<SpecieSettleEvent, SpecieSettleEvent>(
        { it.specieSettleEvent },
        { it }
    )

    /** 映射：主播换头像。 */
    val listOwnerMapping = FlowBridge<NotifyAnchorChangeAvatar, NotifyAnchorChangeAvatar>(
        { it.anchorChangeAvatar },
        { it }
    )
}
