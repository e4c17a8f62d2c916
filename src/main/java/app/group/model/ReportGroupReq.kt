/*
 * Carries a group id together with a free-text reason string.
 */
package app.group.model

data class ReportGroupReq(
    val groupId: Long,
    val reason: String,
)
