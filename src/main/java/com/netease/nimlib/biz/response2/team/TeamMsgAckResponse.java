/*
 * Decodes a service-8, command-30 reply made of one property map followed by two string lists.
 * These are combined into a TeamMsgAckInfo, and the team id is kept separately.
 */
package com.netease.nimlib.biz.response2.team;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;

import java.util.List;

@ResponseMapping(service = 8, command = "30")
public class TeamMsgAckResponse extends BaseResponse {

    private TeamMsgAckInfo ackInfo;
    private String teamId;

    public TeamMsgAckInfo getAckInfo() {
        return ackInfo;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        PropertyMap map = PacketUtils.readMap(reader);
        // Key 0x68 of the map supplies the team id. Key 0, a long turned into a String, and key
        // 0x66 become the first two TeamMsgAckInfo arguments.
        teamId = map.getString(0x68);

        // Both lists follow the map on the wire. The first is passed as reads and the second as
        // unReads, so their order here fixes which is which.
        List<String> reads = PacketUtils.readStringList(reader);
        List<String> unReads = PacketUtils.readStringList(reader);

        ackInfo = new TeamMsgAckInfo(String.valueOf(map.getLong(0)),
                map.getString(0x66),
                reads, unReads);
        return null;
    }

    public String getTeamId() {
        return teamId;
    }
}
