/*
 * Decodes a service-23, command-21 reply made of a timestamp and a hasMore flag. Only when that
 * flag is set does a count-prefixed list of session maps follow, and each map is turned into an
 * item by SessionItem.parse.
 */
package com.netease.nimlib.biz.response2.session;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.session.SessionItem;

import java.util.ArrayList;

@ResponseMapping(service = 23, command = "21")
public class SessionListResponse extends BaseResponse {
    private long timestamp;
    private boolean hasMore;
    private ArrayList<SessionItem> sessions;

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        timestamp = reader.readLong();
        hasMore = reader.readBoolean();
        // A false flag ends the payload here. No count or maps are read, and sessions is set to an
        // empty list rather than left null.
        if (!hasMore) {
            sessions = new ArrayList<>(0);
            return null;
        }

        // This count is read through PacketUtils.readVarInt rather than the reader's own method.
        // For a size of 2, two maps are parsed and appended in wire order.
        int size = PacketUtils.readVarInt(reader);
        sessions = new ArrayList<>(size);
        for (int i=0; i<size; i++) {
            PropertyMap sessionMap = PacketUtils.readMap(reader);
            SessionItem src = SessionItem.parse(sessionMap);
            sessions.add(src);
        }
        return null;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public ArrayList<SessionItem> getSessions() {
        return sessions;
    }
}
