// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.superteam.SuperTeamMember (vendored SDK; no registry serves
// it); written from its caller notification.NotificationStore, which names the sender of a super team message by the
// member's nickname in that team when one is set.
package com.netease.nimlib.sdk.superteam;

import java.io.Serializable;

/** One member of a super team. */
public interface SuperTeamMember extends Serializable {
    /** The member's nickname in this team; null or empty when none is set. */
    String getTeamNick();
}
