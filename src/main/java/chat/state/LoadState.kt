/*
 * Models group loading: still in progress, or finished with group info.
 */
package chat.state

import app.group.model.BizGroupInfo as GroupInfoWithMember

sealed interface LoadState {
    data object Loading : LoadState
    data class Data(val value: GroupInfoWithMember) : LoadState
}
