/*
 * Flat data holder for one group chat session, built from a group-with-member record by
 * toGroupSessionInfo. The mapping converts the group and owner ids to strings and copies name,
 * icon, member count, status and mute flag from the group. It takes the member's role, mute flag
 * and status from the optional user info, falling back to member role, not muted and normal
 * status. toString builds readable text from labels passed through StringDecoder.decode.
 */
package app.session5

import app.group.model.BizGroupInfo as GroupInfoWithMember
import app.group.model.GroupMemberStatus
import app.group.model.GroupRole
import app.group.model.SessionStatus as GroupStatus
import app.text.StringDecoder

data class GroupSessionInfo(
    val sessionId: String,
    val ownerId: String,
    val name: String,
    val icon: String,
    val memberCount: Int,
    val groupRole: GroupRole,
    val isMuted: Boolean,
    val status: GroupMemberStatus,
    val groupStatus: GroupStatus,
    val groupIsMute: Boolean,
) {
    companion object {
        fun GroupInfoWithMember.toGroupSessionInfo(): GroupSessionInfo? {
            // Without group info there is nothing to map, so the result is null even when user
            // info is present.
            val group  = this.groupInfo?: return null
            return GroupSessionInfo(
                sessionId = group.groupId.toString(),
                ownerId = group.ownerUid.toString(),
                name = group.name,
                icon = group.icon,
                memberCount = group.memberCount,
                groupRole = this.userInfo?.role ?: GroupRole.GROUP_ROLE_MEMBER,
                isMuted = this.userInfo?.isMute ?: false,
                status = this.userInfo?.status ?: GroupMemberStatus.GROUP_MEMBER_STATUS_NORMAL,
                groupStatus = group.status,
                groupIsMute = group.isMute,
            )
        }
    }

    /**
     * Replaces the data class toString; the labels are decoded again on every call and the text
     * ends with a closing parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("Gro(upC)hat*Ses+sio,nEn-try.(se/ssi0onI1d=") + sessionId +
            StringDecoder.decode(", o(wne)rId*=") + ownerId +
            StringDecoder.decode(", n(ame)=") + name +
            StringDecoder.decode(", i(con)=") + icon +
            StringDecoder.decode(", m(emb)erC*oun+t=") + memberCount +
            StringDecoder.decode(", g(rou)pRo*le=") + groupRole +
            StringDecoder.decode(", i(sMu)te=") + isMuted +
            StringDecoder.decode(", s(tat)us=") + status +
            StringDecoder.decode(", g(rou)pSt*atu+s=") + groupStatus +
            StringDecoder.decode(", g(rou)pIs*Mut+e=") + groupIsMute + ')'
    }
}
