/*
 * Builds the service 8, command 11 request that carries a team id and a timetag, both set before
 * toPacket. The team id is written with writeNumericString and the timetag as a long, in that
 * order, with no property map. Both values are then logged between a begin line and an end line.
 */
package com.netease.nimlib.biz.request.team;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;

import app.text.StringDecoder;

public class TeamTimetagRequest extends BaseRequest {

    private long timetag;
    private String teamId;

    /**
     * A timetag that was never set stays 0 and is sent as 0.
     */
    public void setTimetag(long timetag) {
        this.timetag = timetag;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamId() {
        return teamId;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        packetWriter.writeNumericString(teamId);
        packetWriter.writeLong(timetag);

        Logger.logLine(StringDecoder.decode("***(***)*******+ Ge,tMe-mbe.rLi/stR0equ1est2 be3gin4 **5***6***7***8***9**"));
        Logger.logRequest(getServiceId(), getCommandId(), StringDecoder.decode("tid( = ") + teamId);
        Logger.logRequest(getServiceId(), getCommandId(), StringDecoder.decode("tim(eta)g =* ") + timetag);
        Logger.logLine(StringDecoder.decode("***(***)*******+ Ge,tMe-mbe.rLi/stR0equ1est2 en3d *4***5***6***7***8***"));

        return packetWriter;
    }

    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 11;
    }
}
