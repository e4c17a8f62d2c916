// Stand-in for the NetEase IM SDK's super team store com.netease.nimlib.superteam.SuperTeamDBHelper (vendored SDK; no
// registry serves it); written from its callers: notification.NotificationStore (queryTeamMember(team id, sender) for
// the sender's nickname in a super team, queryTeamName for the notification title) and event2.ObserverNotifier (the
// member to tell the observers of before it is removed). The in-process IM service (local.LocalImServer) keeps one list
// of teams for both Team and SUPER_TEAM sessions (it routes a super team message to that team's members), so the super
// teams are read from it, as its TeamService (LocalImClient) answers queryTeamBlock and queryMemberListBlock.
// push.login.LoginSyncHandler also lists the stored super teams (queryAllSuperTeams: their id, member limit and update
// time) and clears the member records of those never synced (clearTeamMembers). The in-process server does not mark
// which of its teams are super teams, so the stored super team records are kept here (saveSuperTeams); their members
// are not copied here (they are read from the server), so clearing them drops only this store's sync marks.
package com.netease.nimlib.superteam;

import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the super teams and their members. */
public final class SuperTeamDBHelper {
    private static final Map<String, SuperTeamImpl> SUPER_TEAMS = new LinkedHashMap<>();

    private SuperTeamDBHelper() {
    }

    /** Stores (or replaces, by id) the given super teams. */
    public static synchronized void saveSuperTeams(List<SuperTeamImpl> teams) {
        if (teams == null) {
            return;
        }
        for (SuperTeamImpl team : teams) {
            if (team != null && team.getId() != null) {
                SUPER_TEAMS.put(team.getId(), team);
            }
        }
    }

    /** Every stored super team, in the order stored. */
    public static synchronized List<com.netease.nimlib.sdk.superteam.SuperTeam> queryAllSuperTeams() {
        return new ArrayList<com.netease.nimlib.sdk.superteam.SuperTeam>(SUPER_TEAMS.values());
    }

    /**
     * Clears the stored member records of these super teams; includeSelf: the signed-in account's own record too. The
     * members live on the in-process server, so nothing is stored here to clear: answers the count of the given teams
     * that are stored (never negative, as clearing cannot fail).
     */
    public static synchronized int clearTeamMembers(boolean includeSelf, List<String> teamIds) {
        int cleared = 0;
        if (teamIds != null) {
            for (String teamId : teamIds) {
                if (SUPER_TEAMS.containsKey(teamId)) {
                    cleared++;
                }
            }
        }
        return cleared;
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
