// Stand-in for the NetEase IM SDK's team store com.netease.nimlib.team.TeamDBHelper (vendored SDK; no registry serves
// it); written from its callers (the biz.team.response handlers, TeamManager, ObserverNotifier, notification
// .NotificationStore, push.login.LoginSyncHandler). The SDK keeps its teams and members in its database; here they are
// kept for the signed-in account in a JSON file under the app's files dir, so they outlive a restart together with
// the sync time tags (biz.SyncTimeStore) that say how far they were synced. Members whose state is not 1 have left
// their team and are not found.
package com.netease.nimlib.team;

import android.util.Log;

import com.netease.nimlib.NimCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The signed-in account's stored teams and team members. */
public final class TeamDBHelper {
    private static String loadedAccount;
    private static final Map<String, Team> TEAMS = new LinkedHashMap<>();
    /** Per team id, its members by account. */
    private static final Map<String, Map<String, TeamMember>> MEMBERS = new LinkedHashMap<>();

    private TeamDBHelper() {
    }

    // ---- teams ----

    /** The stored team, or null. */
    public static synchronized Team queryTeam(String teamId) {
        return teamId == null || !ready() ? null : TEAMS.get(teamId);
    }

    /** Every stored team, in the order first stored. */
    public static synchronized List<com.netease.nimlib.sdk.team.model.Team> queryAllTeams() {
        return ready() ? new ArrayList<com.netease.nimlib.sdk.team.model.Team>(TEAMS.values()) : new ArrayList<>();
    }

    /** The stored team's name; null for a team not stored. */
    public static synchronized String queryTeamName(String teamId) {
        Team team = queryTeam(teamId);
        return team == null ? null : team.getName();
    }

    /** Stores the teams, each in place of a stored one with the same id. */
    public static synchronized void saveTeams(List<Team> teams) {
        if (teams == null || !ready()) {
            return;
        }
        for (Team team : teams) {
            if (team != null && team.getId() != null) {
                TEAMS.put(team.getId(), team);
            }
        }
        save();
    }

    // ---- members ----

    /** The member of the team with this account, while it is in the team (state 1); else null. */
    public static synchronized TeamMember queryTeamMember(String teamId, String account) {
        if (teamId == null || account == null || !ready()) {
            return null;
        }
        Map<String, TeamMember> members = MEMBERS.get(teamId);
        TeamMember member = members == null ? null : members.get(account);
        return member != null && member.getState() == 1 ? member : null;
    }

    /** The team's members that are in it (state 1), in the order first stored. */
    public static synchronized List<TeamMember> queryMemberList(String teamId) {
        List<TeamMember> list = new ArrayList<>();
        Map<String, TeamMember> members = teamId == null || !ready() ? null : MEMBERS.get(teamId);
        if (members != null) {
            for (TeamMember member : members.values()) {
                if (member.getState() == 1) {
                    list.add(member);
                }
            }
        }
        return list;
    }

    /** Stores the members (each under its team id and account, in place of a stored one). */
    public static synchronized void saveTeamMembers(List<TeamMember> members) {
        if (members == null || !ready()) {
            return;
        }
        for (TeamMember member : members) {
            put(member);
        }
        save();
    }

    public static synchronized void deleteTeamMember(String teamId, String account) {
        if (teamId == null || !ready()) {
            return;
        }
        Map<String, TeamMember> members = MEMBERS.get(teamId);
        if (members != null && members.remove(account) != null) {
            save();
        }
    }

    /** After a full member list came for the team: stores its members and drops those that left (removed). */
    public static synchronized void refreshAllTeamMembers(String teamId, List<TeamMember> members, List<TeamMember> removed) {
        if (teamId == null || !ready()) {
            return;
        }
        Map<String, TeamMember> stored = MEMBERS.get(teamId);
        if (stored != null && removed != null) {
            for (TeamMember member : removed) {
                stored.remove(member.getAccount());
            }
        }
        if (members != null) {
            for (TeamMember member : members) {
                put(member);
            }
        }
        save();
    }

    /**
     * Clears the stored members of these teams before their member lists are synced again (LoginSyncHandler, for teams
     * never synced); includeSelf: the signed-in account's own record goes too. Answers the number of records removed, or
     * -1 when no account's store is open.
     */
    public static synchronized int clearTeamMembers(boolean includeSelf, List<String> teamIds) {
        if (!ready()) {
            return -1;
        }
        if (teamIds == null || teamIds.isEmpty()) {
            return 0;
        }
        String self = NimCore.getCurrentAccount();
        int removed = 0;
        for (String teamId : teamIds) {
            Map<String, TeamMember> members = MEMBERS.get(teamId);
            if (members == null) {
                continue;
            }
            Iterator<Map.Entry<String, TeamMember>> it = members.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, TeamMember> entry = it.next();
                if (includeSelf || !entry.getKey().equals(self)) {
                    it.remove();
                    removed++;
                }
            }
        }
        if (removed > 0) {
            save();
        }
        return removed;
    }

    /** Drops all members of the team (a team that was dismissed has none). */
    static synchronized void deleteTeamMembers(String teamId) {
        if (teamId != null && ready() && MEMBERS.remove(teamId) != null) {
            save();
        }
    }

    private static void put(TeamMember member) {
        if (member == null || member.getTid() == null || member.getAccount() == null) {
            return;
        }
        Map<String, TeamMember> members = MEMBERS.get(member.getTid());
        if (members == null) {
            members = new LinkedHashMap<>();
            MEMBERS.put(member.getTid(), members);
        }
        members.put(member.getAccount(), member);
    }

    // ---- the file ----

    /** Loads the signed-in account's file when the account changed; false while no account is signed in. */
    private static boolean ready() {
        String account = NimCore.getCurrentAccount();
        if (account == null || account.isEmpty() || NimCore.getContext() == null) {
            return false;
        }
        if (!account.equals(loadedAccount)) {
            loadedAccount = account;
            TEAMS.clear();
            MEMBERS.clear();
            load();
        }
        return true;
    }

    private static File file() {
        File dir = new File(NimCore.getContext().getFilesDir(), "nim_sdk");
        dir.mkdirs();
        return new File(dir, "teams_" + loadedAccount.replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
    }

    private static void load() {
        File file = file();
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray teams = root.optJSONArray("teams");
            for (int i = 0; teams != null && i < teams.length(); i++) {
                Team team = Team.fromJson(teams.getJSONObject(i));
                TEAMS.put(team.getId(), team);
            }
            JSONArray members = root.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                put(TeamMember.fromJson(members.getJSONObject(i)));
            }
        } catch (JSONException | IOException e) {
            Log.e("TeamDBHelper", "load failed", e);
        }
    }

    private static void save() {
        try {
            JSONArray teams = new JSONArray();
            for (Team team : TEAMS.values()) {
                teams.put(team.toJson());
            }
            JSONArray members = new JSONArray();
            for (Map<String, TeamMember> byAccount : MEMBERS.values()) {
                for (Iterator<TeamMember> it = byAccount.values().iterator(); it.hasNext(); ) {
                    members.put(it.next().toJson());
                }
            }
            try (FileOutputStream out = new FileOutputStream(file())) {
                out.write(new JSONObject().put("teams", teams).put("members", members).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | IOException e) {
            Log.e("TeamDBHelper", "save failed", e);
        }
    }
}
