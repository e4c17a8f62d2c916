// Stand-in for the NetEase IM SDK's com.netease.nimlib.team.TeamManager (vendored SDK; no registry serves it); written
// from its callers, the biz.team.response handlers: where a handler stores teams or members itself (TeamDBHelper) it
// tells the observers itself (ObserverNotifier), and where it hands them to TeamManager it does not, so TeamManager
// stores and tells the observers.
package com.netease.nimlib.team;

import com.netease.nimlib.event2.ObserverNotifier;

import java.util.Collections;
import java.util.List;

/** Stores team changes and tells the team observers. */
public final class TeamManager {
    private TeamManager() {
    }

    /** Stores the team and tells the observers it was updated. */
    public static void saveTeam(Team team) {
        if (team == null) {
            return;
        }
        TeamDBHelper.saveTeams(Collections.singletonList(team));
        ObserverNotifier.notifyTeamUpdated(team);
    }

    /** Stores the members and tells the observers they were updated. */
    public static void saveMembers(List<TeamMember> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        TeamDBHelper.saveTeamMembers(members);
        ObserverNotifier.notifyTeamMembersUpdated(members);
    }

    /** Stores this account's own member row of a team (from a full member list). */
    public static void updateSelfMember(TeamMember member) {
        if (member != null) {
            TeamDBHelper.saveTeamMembers(Collections.singletonList(member));
        }
    }

    /**
     * The team is no longer this account's: it was dismissed (its members are dropped too) or this account is no longer
     * in it. The stored team is marked so (status 0) and the observers are told it was removed; a team not stored is
     * left alone.
     */
    public static void updateTeamState(String teamId, boolean isDismiss) {
        Team team = TeamDBHelper.queryTeam(teamId);
        if (team == null) {
            return;
        }
        team.setStatus(0);
        TeamDBHelper.saveTeams(Collections.singletonList(team));
        if (isDismiss) {
            TeamDBHelper.deleteTeamMembers(teamId);
        }
        ObserverNotifier.notifyTeamRemoved(team);
    }
}
