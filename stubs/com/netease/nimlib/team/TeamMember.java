// Stand-in for the NetEase IM SDK's team member record com.netease.nimlib.team.TeamMember (vendored SDK; no registry
// serves it); written from its callers (the biz.team.response handlers, TeamDBHelper/TeamManager, ObserverNotifier,
// notification.NotificationStore). A member is in its team while its state is 1 (TeamMemberListResponseHandler: any
// other state means the member left). TeamMember.fromProperties reads the member map of the team member packets
// (biz.team.response: TeamMemberSyncHandler, TeamMemberListResponseHandler); no caller shows which tag holds which
// field, so the tags are this stand-in's own numbers (1 team id, 3 account, 4 member type, 5 team nick, 7 join time,
// 9 state, 10 mute flag, 11 update time, 12 inviter), which only the vendored handlers and the stand-ins speak.
package com.netease.nimlib.team;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import org.json.JSONException;
import org.json.JSONObject;

/** One member of a team as the SDK stores it. */
public class TeamMember implements com.netease.nimlib.sdk.team.model.TeamMember {
    private String tid;
    private String account;
    private TeamMemberType type = TeamMemberType.Normal;
    private String teamNick;
    private boolean mute;
    private long joinTime;
    private int state;
    private String inviter;
    private long updateTime;

    @Override
    public String getTid() {
        return tid;
    }

    public void setTeamId(String tid) {
        this.tid = tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }

    public void setType(TeamMemberType type) {
        this.type = type;
    }

    @Override
    public String getTeamNick() {
        return teamNick;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    /** 1 while the account is in the team, else it left. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The account that brought this one in; empty for the owner. */
    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** The member of a member map (tags as the header comment gives them). */
    public static TeamMember fromProperties(PropertyMap map) {
        TeamMember member = new TeamMember();
        member.tid = map.getString(1);
        member.account = map.getString(3);
        member.type = TeamMemberType.typeOfValue(map.getInt(4));
        member.teamNick = map.getString(5);
        member.joinTime = map.getLong(7);
        member.state = map.getInt(9);
        member.mute = map.getInt(10) == 1;
        member.updateTime = map.getLong(11);
        member.inviter = map.getString(12);
        return member;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("tid", tid).put("account", account).put("type", type.getValue()).putOpt("teamNick", teamNick)
                .put("mute", mute).put("joinTime", joinTime).put("state", state).putOpt("inviter", inviter).put("updateTime", updateTime);
    }

    static TeamMember fromJson(JSONObject o) {
        TeamMember member = new TeamMember();
        member.tid = o.optString("tid", null);
        member.account = o.optString("account", null);
        member.type = TeamMemberType.typeOfValue(o.optInt("type"));
        member.teamNick = o.optString("teamNick", null);
        member.mute = o.optBoolean("mute");
        member.joinTime = o.optLong("joinTime");
        member.state = o.optInt("state");
        member.inviter = o.optString("inviter", null);
        member.updateTime = o.optLong("updateTime");
        return member;
    }

    @Override
    public String toString() {
        return "TeamMember{tid=" + tid + ", account=" + account + ", type=" + type + ", state=" + state + "}";
    }
}
