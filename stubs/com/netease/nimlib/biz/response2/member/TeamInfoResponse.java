// Stand-in for the NetEase IM SDK's answer com.netease.nimlib.biz.response2.member.TeamInfoResponse (vendored SDK; no
// registry serves it); written from its caller biz.team.response.TeamInfoHandler: the answer to a team info query,
// whose one team map it reads with Team.fromProperties (on success) and stores. The ids (team service 8, command 14,
// free among the team answers of this tree) and the body (the team map) are this stand-in's own; only the vendored
// handlers and the stand-ins speak them.
package com.netease.nimlib.biz.response2.member;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** The answer to a team info query: the team's map. */
@ResponseMapping(service = 8, command = "14")
public class TeamInfoResponse extends BaseResponse {
    private PropertyMap teamData;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        teamData = PacketUtils.readMap(in);
        return null;
    }

    public PropertyMap getTeamData() {
        return teamData;
    }
}
