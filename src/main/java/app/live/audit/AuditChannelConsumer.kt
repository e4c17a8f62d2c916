/*
 * Drains the audit channel as a flow, pausing 100 ms before handing each notification to
 * AuditEventHandler.
 */
package app.live.audit

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onEach

object AuditChannelConsumer {
    suspend fun consume() {
        AuditDialogManager.auditChannel.consumeAsFlow()
            .onEach { delay(100L) }
            .collect(AuditEventHandler)
    }
}
