// Stand-in for the NetEase IM SDK's super team member sync request com.netease.nimlib.biz.request.team.SuperTeamInfoRequest
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller:
// push.login.LoginSyncHandler.syncBatch sends one window (at most 500) of (super team id, member sync time tag) pairs
// at a time and sends the next window once this one is answered. The ids (service 21, command 60) and the body (the
// pairs as id/tag maps) are our own: nothing in the tree names them and no vendor server is reached.
package com.netease.nimlib.biz.request.team;

import android.util.Pair;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;
import java.util.List;

/** Asks for the members of these super teams changed since each team's time tag. */
public class SuperTeamInfoRequest extends BaseRequest {
    private final List<Pair<String, Long>> teams;

    public SuperTeamInfoRequest(List<Pair<String, Long>> teams) {
        this.teams = teams == null ? new ArrayList<Pair<String, Long>>() : new ArrayList<>(teams);
    }

    public List<Pair<String, Long>> getTeams() {
        return teams;
    }

    @Override
    public byte getServiceId() {
        return 21;
    }

    @Override
    public byte getCommandId() {
        return 60;
    }

    @Override
    public PacketWriter toPacket() {
        List<PropertyMap> maps = new ArrayList<>(teams.size());
        for (Pair<String, Long> team : teams) {
            PropertyMap map = new PropertyMap();
            map.putString(1, team.first);
            map.putLong(2, team.second == null ? 0L : team.second);
            maps.add(map);
        }
        PacketWriter writer = new PacketWriter();
        PacketUtils.writeCollection(writer, maps);
        return writer;
    }
}
