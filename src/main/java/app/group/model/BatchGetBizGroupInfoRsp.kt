/*
 * Holds a list of group info entries, empty by default.
 */
package app.group.model

data class BatchGetBizGroupInfoRsp(
    val infos: List<BizGroupInfo> = emptyList(),
)
