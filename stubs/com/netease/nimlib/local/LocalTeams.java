// Part of the local IM replacement that stands in for the NetEase IM SDK and its servers (no registry serves the SDK).
package com.netease.nimlib.local;

import android.content.Context;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The server's teams and their members, kept in a JSON file under the app's files dir. */
public final class LocalTeams {
    private final File file;
    private final Map<String, TeamData> teams = new LinkedHashMap<>();

    LocalTeams(Context context) {
        File dir = new File(context.getFilesDir(), "nim_local");
        dir.mkdirs();
        file = new File(dir, "teams.json");
        load();
    }

    /** A stored team. */
    static final class TeamData {
        String id;
        String name;
        String icon;
        String creator;
        String announcement;
        String introduce;
        String extension;
        boolean allMute;
        final Map<String, MemberData> members = new LinkedHashMap<>();
    }

    /** A stored team member. */
    static final class MemberData {
        String account;
        int type;
        boolean mute;
        long joinTime;
    }

    synchronized TeamData create(String creator, String name, List<String> members) {
        TeamData t = new TeamData();
        t.id = String.valueOf(LocalImServer.nextServerId());
        t.name = name;
        t.creator = creator;
        teams.put(t.id, t);
        addMember(t, creator, TeamMemberType.Owner);
        for (String m : members) {
            addMember(t, m, TeamMemberType.Normal);
        }
        save();
        return t;
    }

    synchronized void addMember(TeamData t, String account, TeamMemberType type) {
        if (t.members.containsKey(account)) {
            return;
        }
        MemberData m = new MemberData();
        m.account = account;
        m.type = type.getValue();
        m.joinTime = System.currentTimeMillis();
        t.members.put(account, m);
        save();
    }

    synchronized TeamData get(String id) {
        return teams.get(id);
    }

    synchronized void remove(String id) {
        teams.remove(id);
        save();
    }

    synchronized List<TeamData> teamsOf(String account) {
        List<TeamData> list = new ArrayList<>();
        for (TeamData t : teams.values()) {
            if (t.members.containsKey(account)) {
                list.add(t);
            }
        }
        return list;
    }

    synchronized List<String> memberAccounts(String id) {
        TeamData t = teams.get(id);
        return t == null ? new ArrayList<>() : new ArrayList<>(t.members.keySet());
    }

    Team team(TeamData t, String me) {
        return new TeamView(t, me);
    }

    List<TeamMember> members(TeamData t) {
        List<TeamMember> list = new ArrayList<>();
        for (MemberData m : t.members.values()) {
            list.add(new MemberView(t.id, m));
        }
        return list;
    }

    synchronized void save() {
        JSONArray array = new JSONArray();
        try {
            for (TeamData t : teams.values()) {
                JSONObject o = new JSONObject();
                o.put("id", t.id);
                o.putOpt("name", t.name);
                o.putOpt("icon", t.icon);
                o.putOpt("creator", t.creator);
                o.putOpt("announcement", t.announcement);
                o.putOpt("introduce", t.introduce);
                o.putOpt("extension", t.extension);
                o.put("allMute", t.allMute);
                JSONArray ms = new JSONArray();
                for (MemberData m : t.members.values()) {
                    ms.put(new JSONObject().put("account", m.account).put("type", m.type).put("mute", m.mute).put("join", m.joinTime));
                }
                o.put("members", ms);
                array.put(o);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | IOException e) {
            android.util.Log.e("LocalTeams", "save failed", e);
        }
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                TeamData t = new TeamData();
                t.id = o.getString("id");
                t.name = o.optString("name", null);
                t.icon = o.optString("icon", null);
                t.creator = o.optString("creator", null);
                t.announcement = o.optString("announcement", null);
                t.introduce = o.optString("introduce", null);
                t.extension = o.optString("extension", null);
                t.allMute = o.optBoolean("allMute");
                JSONArray ms = o.optJSONArray("members");
                for (int j = 0; ms != null && j < ms.length(); j++) {
                    JSONObject mo = ms.getJSONObject(j);
                    MemberData m = new MemberData();
                    m.account = mo.getString("account");
                    m.type = mo.optInt("type");
                    m.mute = mo.optBoolean("mute");
                    m.joinTime = mo.optLong("join");
                    t.members.put(m.account, m);
                }
                teams.put(t.id, t);
            }
        } catch (JSONException | IOException e) {
            android.util.Log.e("LocalTeams", "load failed", e);
        }
    }

    /** A team as the app sees it. */
    static final class TeamView implements Team {
        private final TeamData t;
        private final String me;

        TeamView(TeamData t, String me) {
            this.t = t;
            this.me = me;
        }

        @Override public String getId() { return t.id; }
        @Override public String getName() { return t.name; }
        @Override public String getIcon() { return t.icon; }
        @Override public String getCreator() { return t.creator; }
        @Override public int getMemberCount() { return t.members.size(); }
        @Override public String getAnnouncement() { return t.announcement; }
        @Override public String getIntroduce() { return t.introduce; }
        @Override public String getExtension() { return t.extension; }
        @Override public boolean isMyTeam() { return me != null && t.members.containsKey(me); }
        @Override public boolean isAllMute() { return t.allMute; }
    }

    /** A team member as the app sees it. */
    static final class MemberView implements TeamMember {
        private final String tid;
        private final MemberData m;

        MemberView(String tid, MemberData m) {
            this.tid = tid;
            this.m = m;
        }

        @Override public String getTid() { return tid; }
        @Override public String getAccount() { return m.account; }
        @Override public TeamMemberType getType() { return TeamMemberType.typeOfValue(m.type); }
        @Override public String getTeamNick() { return null; }
        @Override public boolean isMute() { return m.mute; }
        @Override public long getJoinTime() { return m.joinTime; }
    }
}
