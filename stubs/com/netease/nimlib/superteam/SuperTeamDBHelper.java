// Stand-in for the NetEase IM SDK's super team store com.netease.nimlib.superteam.SuperTeamDBHelper (vendored SDK; no
// registry serves it); written from its callers: notification.NotificationStore (queryTeamMember(team id, sender) for
// the sender's nickname in a super team, queryTeamName for the notification title) and event2.ObserverNotifier (the
// member to tell the observers of before it is removed). The in-process IM service (local.LocalImServer) keeps one list
// of teams for both Team and SUPER_TEAM sessions (it routes a super team message to that team's members), so the super
// teams are read from it, as its TeamService (LocalImClient) answers queryTeamBlock and queryMemberListBlock.
package com.netease.nimlib.superteam;

import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

/** Reads the super teams and their members. */
public final class SuperTeamDBHelper {
    private SuperTeamDBHelper() {
    }

    /** The member of the team with that account, or null when the team or the member is not there. */
    public static SuperTeamMember queryTeamMember(String teamId, String account) {
        if (teamId == null || account == null) {
            return null;
        }
        for (TeamMember member : LocalImServer.client().queryMemberListBlock(teamId)) {
            if (account.equals(member.getAccount())) {
                return new SuperTeamMember(member);
            }
        }
        return null;
    }

    /** The team's name; null for a team that is not there. */
    public static String queryTeamName(String teamId) {
        if (teamId == null) {
            return null;
        }
        Team team = LocalImServer.client().queryTeamBlock(teamId);
        return team == null ? null : team.getName();
    }
}
