// Stand-in for the NetEase IM SDK's team record com.netease.nimlib.team.Team (vendored SDK; no registry serves it);
// written from its callers (the biz.team.response handlers, TeamDBHelper/TeamManager, push.login.LoginSyncHandler,
// which reads it as TeamImpl). A team is this account's while its status is 1 (CreateTeamHandler marks a team it
// created so, TeamInfoHandler keeps the mark of a stored team that was). Team.fromProperties (the team packet's
// tags) is not written here: no caller shows which tag holds which field.
package com.netease.nimlib.team;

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
