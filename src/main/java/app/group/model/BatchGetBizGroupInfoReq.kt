/*
 * Holds a list of group ids, which is empty unless one is given.
 */
package app.group.model

data class BatchGetBizGroupInfoReq(
    val groupIds: List<Long> = emptyList(),
)
