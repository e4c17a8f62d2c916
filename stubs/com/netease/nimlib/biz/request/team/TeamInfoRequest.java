// Stand-in for the NetEase IM SDK's team member sync request com.netease.nimlib.biz.request.team.TeamInfoRequest
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller:
// push.login.LoginSyncHandler.syncTeams sends one (TraceManager.send with BizRequestType.TEAM_INFO) with, per team whose
// members must be synced, the team id and its member sync time tag (0 = never synced). The ids (team service 8, command
// 60) and the body (the map as id/tag pairs, PacketUtils.writeObject) are our own: nothing in the tree names them and no
// vendor server is reached.
package com.netease.nimlib.biz.request.team;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Asks for the members of these teams changed since each team's time tag. */
public class TeamInfoRequest extends BaseRequest {
    private final Map<String, Long> teamTimeTags;

    public TeamInfoRequest(HashMap<String, Long> teamTimeTags) {
        this.teamTimeTags = teamTimeTags == null ? new HashMap<String, Long>() : new HashMap<>(teamTimeTags);
    }

    public Map<String, Long> getTeamTimeTags() {
        return teamTimeTags;
    }

    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 60;
    }

    @Override
    public PacketWriter toPacket() {
        List<PropertyMap> teams = new ArrayList<>(teamTimeTags.size());
        for (Map.Entry<String, Long> entry : teamTimeTags.entrySet()) {
            PropertyMap team = new PropertyMap();
            team.putString(1, entry.getKey());
            team.putLong(2, entry.getValue() == null ? 0L : entry.getValue());
            teams.add(team);
        }
        PacketWriter writer = new PacketWriter();
        com.netease.nimlib.push.packet.io.PacketUtils.writeCollection(writer, teams);
        return writer;
    }
}
