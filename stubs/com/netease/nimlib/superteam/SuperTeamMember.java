// Stand-in for the NetEase IM SDK's super team member record com.netease.nimlib.superteam.SuperTeamMember (vendored
// SDK; no registry serves it); written from its callers: superteam.SuperTeamDBHelper.queryTeamMember returns it,
// notification.NotificationStore reads its team nickname and event2.ObserverNotifier hands it to the super team member
// observers and logs it (toString).
package com.netease.nimlib.superteam;

import com.netease.nimlib.sdk.team.model.TeamMember;

/** A super team member as the SDK keeps it: team id, account and nickname in the team. */
public class SuperTeamMember implements com.netease.nimlib.sdk.superteam.SuperTeamMember {
    private final String tid;
    private final String account;
    private final String teamNick;

    /** The super team member held as the given team member of the in-process IM service. */
    SuperTeamMember(TeamMember member) {
        this.tid = member.getTid();
        this.account = member.getAccount();
        this.teamNick = member.getTeamNick();
    }

    @Override
    public String getTeamNick() {
        return teamNick;
    }

    @Override
    public String toString() {
        return "SuperTeamMember{tid='" + tid + "', account='" + account + "', teamNick='" + teamNick + "'}";
    }
}
