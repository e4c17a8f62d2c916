package com.alnera.video.vibe.internal.dialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Confirm action of the remove-member dialog: removes memberUid from groupUid through RemoveItemCoroutine.
 */
class RemoveMemberAction(
    private val source: String,
    private val groupId: String,
    private val memberId: String,
    private val scope: CoroutineScope,
    private val startDateTime: Long?,
    private val endDateTime: Long?
) : () -> Unit {
    override fun invoke() {
        val groupUid = startDateTime
        val memberUid = endDateTime
        // Like SendMemberBanRequest, nothing is sent unless both ids parsed as numbers.
        if (groupUid != null && memberUid != null) {
            scope.launch(Dispatchers.IO, block = RemoveItemCoroutine(groupUid, memberUid, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
