/*
 * Batch request with service id 7 and command 29. It acknowledges several sessions in one packet.
 * The constructor turns each session into a property map once, and that same list is both sent by
 * toPacket and returned by getSessionAcks, so a response can be matched back to the maps sent.
 */
package com.netease.nimlib.biz.request.session;

import app.live.task.HlsAdapter;

import com.netease.nimlib.session.model.SessionInfo;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.util.CollectionUtils;

import app.text.AppHelper;

import java.util.List;

public class SessionBatchAckRequest extends SessionBaseRequest {

    private List<PropertyMap> ackTags;

    /**
     * The routePass and data arguments go to the parent. The list of sessions is consumed here to
     * build the ack maps.
     */
    public SessionBatchAckRequest(long routePass, Object data, List<SessionInfo> sessionInfos) {
        super(routePass, data);
        // Maps are built once here, not in toPacket, so what is sent and what getSessionAcks
        // returns are the same list, in session order.
        ackTags = CollectionUtils.map(sessionInfos, new HlsAdapter(8));
    }

    /**
     * The per-session ack maps this request sent, in the order of the sessions it was built from;
     * SessionAckHandler reads them back when the batch ack's response arrives.
     */
    public List<PropertyMap> getSessionAcks() {
        return ackTags;
    }

    @Override
    public byte getServiceId() {
        return 7;
    }

    @Override
    public byte getCommandId() {
        return 29;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        // A null or empty list gives an empty body with no count written, and nothing is logged.
        if (CollectionUtils.isEmpty(ackTags)) {
            return writer;
        }
        // A varint count comes before the maps so the reader knows how many follow. For three
        // sessions the body is the count 3 followed by three serialized maps.
        writer.writeVarInt(ackTags.size());
        for (PropertyMap ackTag : ackTags) {
            writer.writeMarshallable(ackTag);
        }
        Logger.logPacket(AppHelper.removeMarkers("***(***)*******+ Ac,kSe-ssi.onB/atc0hRo1ute2Pas3sTh4rou5ghR6equ7est8 be9gin: **;***<***=***>***?**"));
        Logger.logPacketField(getServiceId(), getCommandId(), AppHelper.removeMarkers("ses(sio)nAc*kTa+gLi,st"), ackTags);
        Logger.logPacket(AppHelper.removeMarkers("***(***)*******+ Ac,kSe-ssi.onB/atc0hRo1ute2Pas3sTh4rou5ghR6equ7est8 en9d *:***;***<***=***>***"));
        return writer;
    }
}
