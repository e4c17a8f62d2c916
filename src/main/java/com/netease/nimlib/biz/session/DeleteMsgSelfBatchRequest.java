/*
 * Builds a batch request, command 24 of service 7, that deletes messages on the caller's own side.
 * Each message is turned into a property map by buildMessageItem, and toPacket writes a count
 * followed by those maps. Null messages and unsupported session types are dropped first, so the
 * count always matches the maps written.
 */
package com.netease.nimlib.biz.session;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class DeleteMsgSelfBatchRequest
        extends BaseRequest {
    /**
     * Null or empty is allowed; toPacket then writes nothing at all, not even a zero count.
     */
    private List<IMMessage> messages;
    private String selfAccount;

    public DeleteMsgSelfBatchRequest(List<IMMessage> list, String string) {
        this.messages = list;
        this.selfAccount = string;
    }

    /**
     * Returns null for a null message or for a session type other than P2P, Team or SUPER_TEAM,
     * and toPacket skips those nulls.
     */
    private PropertyMap buildMessageItem(IMMessage message) {
        if (message == null) {
            Logger.logDebug(AppHelper.removeMarkers("Del(ete)Msg*Sel+fBa,tch-Req.ues/t"), AppHelper.removeMarkers("msg( is) nu*ll"));
            return null;
        }
        String sessionId = message.getSessionId();
        int n;
        switch (message.getSessionType()) {
            case P2P:
                // incoming P2P messages are keyed by the current account
                if (message.getDirect() == MsgDirectionEnum.In) {
                    sessionId = NimCore.getAccount();
                }
                // Code 1 marks P2P, while team and super team share code 2.
                n = 1;
                break;
            case Team:
            case SUPER_TEAM:
                n = 2;
                break;
            default:
                Logger.logDebug(AppHelper.removeMarkers("Del(ete)Msg*Sel+fBa,tch-Req.ues/t"), AppHelper.removeMarkers("msg( ty)pe *uns+upp,ort-ed,. ty/pe=") + message.getSessionType().name());
                return null;
        }
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.putInt(1, n);
        propertyMap.putString(2, message.getFromAccount());
        propertyMap.putString(3, sessionId);
        propertyMap.putLong(4, message.getServerId());
        propertyMap.putString(5, message.getUuid());
        propertyMap.putLong(6, message.getTime());
        // Key 7 is the time this item is built, and key 8 is the account given to the constructor.
        propertyMap.putLong(7, System.currentTimeMillis());
        propertyMap.putString(8, this.selfAccount);
        return propertyMap;
    }

    @Override
    public byte getCommandId() {
        return 24;
    }

    @Override
    public byte getServiceId() {
        return 7;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        List<IMMessage> list = this.messages;
        if (list != null && !list.isEmpty()) {
            List<PropertyMap> items = new ArrayList<>();
            for (IMMessage message : this.messages) {
                PropertyMap item = this.buildMessageItem(message);
                if (item != null) {
                    items.add(item);
                }
            }
            // The count is written after filtering. For example, three messages with one null give
            // a count of 2 followed by two maps.
            packetWriter.writeVarInt(items.size());
            for (PropertyMap item : items) {
                packetWriter.writeMarshallable(item);
            }
        }
        return packetWriter;
    }
}
