// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.msg.constant;

/** The kind of a team notification message. */
public enum NotificationType {
    undefined(-1), InviteMember(0), KickMember(1), LeaveTeam(2), UpdateTeam(3), DismissTeam(4), PassTeamApply(5),
    TransferOwner(6), AddTeamManager(7), RemoveTeamManager(8), AcceptInvite(9), MuteTeamMember(10),
    NetCallBill(101);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NotificationType typeOfValue(int value) {
        for (NotificationType e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return undefined;
    }
}
