/*
 * Holds one identity bridge that reads hallRefresh and returns it unchanged.
 */
package app.mapping

import app.flow.FlowBridge
import app.privateroom3.NotifyHallRefresh

object ProfileMappings {
    /** 映射：大厅刷新。 */
    val profileMapping = FlowBridge<NotifyHallRefresh, NotifyHallRefresh>(
        { it.hallRefresh },
        { it }
    )
}
