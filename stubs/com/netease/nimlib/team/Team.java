// Stand-in for the NetEase IM SDK's team record com.netease.nimlib.team.Team (vendored SDK; no registry serves it);
// written from its callers (the biz.team.response handlers, TeamDBHelper/TeamManager, push.login.LoginSyncHandler,
// which reads it as TeamImpl). A team is this account's while its status is 1 (CreateTeamHandler marks a team it
// created so, TeamInfoHandler keeps the mark of a stored team that was). Team.fromProperties reads the team map of
// the team packets (biz.team.response: TeamSyncHandler, TeamInfoHandler, CreateTeamHandler). The callers show tag 1
// (the team id), 8 (0: the team was dismissed) and 13 (0: this account is no longer in it, so the team is not its
// own: status 0); no caller shows the others, so they are this stand-in's own numbers (3 name, 4 type, 5 owner,
// 6 announcement, 7 introduce, 9 the time tag, 10 create time, 11 update time, 12 extension, 14 all-mute flag,
// 20 icon), which only the vendored handlers and the stand-ins speak.
package com.netease.nimlib.team;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import org.json.JSONException;
import org.json.JSONObject;

/** One team as the SDK stores it. */
public class Team implements com.netease.nimlib.sdk.team.model.Team {
    private String id;
    private String name;
    private String icon;
    private String owner;
    private String announcement;
    private String introduce;
    private String extension;
    private boolean allMute;
    private int type;
    private int status;
    private long timestamp;
    private long createTime;
    private long updateTime;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    /** The owner's account. */
    @Override
    public String getCreator() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /** The number of the team's stored members. */
    @Override
    public int getMemberCount() {
        return TeamDBHelper.queryMemberList(id).size();
    }

    @Override
    public String getAnnouncement() {
        return announcement;
    }

    @Override
    public String getIntroduce() {
        return introduce;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public boolean isMyTeam() {
        return status == 1;
    }

    @Override
    public boolean isAllMute() {
        return allMute;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** 1 while this account is in the team, else 0. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The server's time tag of the team's data. */
    public long getTimestamp() {
        return timestamp;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** When the team's data last changed on the server. */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * The team of a team map (tags as the header comment gives them). It is this account's team (status 1) only when
     * tag 13 says so; a map without it (a team queried by id) is not, which TeamInfoHandler amends for a stored own team.
     */
    public static Team fromProperties(PropertyMap map) {
        Team team = new Team();
        team.id = map.getString(1);
        team.name = map.getString(3);
        team.type = map.getInt(4);
        team.owner = map.getString(5);
        team.announcement = map.getString(6);
        team.introduce = map.getString(7);
        team.timestamp = map.getLong(9);
        team.createTime = map.getLong(10);
        team.updateTime = map.getLong(11);
        team.extension = map.getString(12);
        team.status = map.getInt(13) != 0 ? 1 : 0;
        team.allMute = map.getInt(14) == 1;
        team.icon = map.getString(20);
        return team;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", id).putOpt("name", name).putOpt("icon", icon).putOpt("owner", owner)
                .putOpt("announcement", announcement).putOpt("introduce", introduce).putOpt("extension", extension)
                .put("allMute", allMute).put("type", type).put("status", status).put("timestamp", timestamp)
                .put("createTime", createTime).put("updateTime", updateTime);
    }

    static Team fromJson(JSONObject o) {
        Team team = new Team();
        team.id = o.optString("id", null);
        team.name = o.optString("name", null);
        team.icon = o.optString("icon", null);
        team.owner = o.optString("owner", null);
        team.announcement = o.optString("announcement", null);
        team.introduce = o.optString("introduce", null);
        team.extension = o.optString("extension", null);
        team.allMute = o.optBoolean("allMute");
        team.type = o.optInt("type");
        team.status = o.optInt("status");
        team.timestamp = o.optLong("timestamp");
        team.createTime = o.optLong("createTime");
        team.updateTime = o.optLong("updateTime");
        return team;
    }

    @Override
    public String toString() {
        return "Team{id=" + id + ", name=" + name + ", owner=" + owner + ", status=" + status + ", timestamp=" + timestamp + "}";
    }
}
