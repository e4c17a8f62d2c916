/*
 * Holds one identity bridge that reads afterCallAction and returns it unchanged.
 */
package app.mapping

import app.flow.FlowBridge
import app.privateroom3.NotifyAfterCallAction

object TagMappings {

    /** 映射：通话后动作。 */
    val tagMapping = FlowBridge<NotifyAfterCallAction, NotifyAfterCallAction>(
        { it.afterCallAction },
        { it }
    )
}
