package app.callargs

import app.config8.CallSessionInfo

/**
 * The value of the anchor_user "pageFinish" event that FinishPageAction emits when the call page
 * finishes: why the call ended (CallViewModel2.endReason), so the components that handle the page
 * finish can tell the reasons apart. Written from FinishPageAction, its only caller.
 */
class CallEndPayload(val reason: CallSessionInfo?)
