/*
 * Converts (session id, session type) pairs into property maps during construction and sends them
 * as command 25 of service 7: a count, then each map. Each map holds a team flag, the id and the
 * session time that SessionHelper returns at construction.
 */
package com.netease.nimlib.biz.session;

import android.text.TextUtils;
import android.util.Pair;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.session.SessionHelper;
import com.netease.nimlib.util.CollectionUtils;

import java.util.Iterator;
import java.util.List;

public class SessionListRequest
        extends BaseRequest {
    private List<PropertyMap> sessions;

    public SessionListRequest(List<Pair<String, SessionTypeEnum>> list) {
        // Each pair goes through convertSession and toSessionPacket, so session times are fixed
        // here and not when toPacket runs.
        this.sessions = CollectionUtils.map(list, p -> convertSession(this, (Pair) p));
    }

    public static PropertyMap convertSession(SessionListRequest sessionListRequest, Pair pair) {
        return sessionListRequest.toSessionPacket(pair);
    }

    /**
     * A pair with an empty id or a null type yields an empty map, which is still kept and counted.
     */
    private PropertyMap buildSessionPacket(Pair<String, SessionTypeEnum> pair, long l) {
        PropertyMap propertyMap = new PropertyMap();
        if (pair != null) {
            String first = pair.first;
            if (!TextUtils.isEmpty(first)) {
                SessionTypeEnum second = pair.second;
                if (second != null) {
                    // Only Team gives flag 1; P2P and every other type, super teams included, give
                    // 0.
                    int teamFlag = SessionTypeEnum.Team == second ? 1 : 0;
                    propertyMap.putInt(1, teamFlag);
                    propertyMap.putString(2, first);
                    propertyMap.putLong(3, l);
                }
            }
        }
        return propertyMap;
    }

    private PropertyMap toSessionPacket(Pair pair) {
        long l = SessionHelper.getSessionTime((String) pair.first, (SessionTypeEnum) pair.second);
        return this.buildSessionPacket(pair, l);
    }

    @Override
    public byte getCommandId() {
        return 25;
    }

    @Override
    public byte getServiceId() {
        return 7;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<PropertyMap> getSessions() {
        return this.sessions;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        // A null or empty list writes nothing, not a zero count.
        if (CollectionUtils.isEmpty(this.sessions)) {
            return packetWriter;
        }
        packetWriter.writeVarInt(this.sessions.size());
        Iterator<PropertyMap> iterator = this.sessions.iterator();
        while (iterator.hasNext()) {
            packetWriter.writeMarshallable(iterator.next());
        }
        return packetWriter;
    }
}
