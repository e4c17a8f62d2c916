/*
 * Builds a service 8, command 5 request from a team id, a list of accounts, an intro and a tag,
 * all set through setters before toPacket runs. The packet uses no property map and writes the
 * four values as positional fields, so the order in toPacket (teamId, accounts, intro, tag)
 * defines the layout.
 */
package com.netease.nimlib.biz.request.team;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.io.PacketWriter;

import java.util.List;

public class TeamAccountsRequest extends BaseRequest {
    private String teamId;
    private List<String> accounts;
    private String intro;
    private String tag;

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamId() {
        return teamId;
    }

    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 5;
    }

    public void setAccounts(List<String> accounts) {
        this.accounts = accounts;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        packetWriter.writeNumericString(teamId);
        PacketUtils.writeCollection(packetWriter, accounts);
        packetWriter.writeString(intro);
        packetWriter.writeString(tag);

        return packetWriter;
    }
}
