/*
 * Applies a mute flag to one group member when invoked as a Boolean callback. It rebuilds the
 * activity's member list with a copied entry for the matching uid. Only if that list changed does
 * it patch the same member in the adapter's items and refresh that one row.
 */
package com.alnera.video.vibe.internal.activity

import app.group.model.GroupMemberInfo

internal class GroupMemberMuteUpdater(
    private val activity: GroupChatSettingActivity,
    private val memberId: Long
) : (Boolean) -> Unit {
    override fun invoke(muted: Boolean) {
        val updated = ArrayList<GroupMemberInfo>(activity.members.size)
        var sourceChanged = false
        for (member in activity.members) {
            if (member.uid == memberId && member.isMute != muted) {
                updated.add(member.copy(isMute = muted))
                sourceChanged = true
            } else {
                updated.add(member)
            }
        }
        activity.members = updated

        if (sourceChanged) {
            val items = activity.memberAdapter.items
            if (items != null) {
                val index = items.indexOfFirst { it.uid == memberId }
                if (index >= 0) {
                    val member = items[index]
                    // The adapter list is checked on its own terms, so a row that already matches
                    // is left alone and not redrawn.
                    if (member.isMute != muted) {
                        val adapter = activity.memberAdapter
                        (adapter.items as MutableList<GroupMemberInfo>)[index] = member.copy(isMute = muted)
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
