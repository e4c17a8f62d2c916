/*
 * Decodes a service-23, command-11 reply into a timestamp and a list of SessionItem objects. Each
 * SessionItem is built from one property map, in the order the maps appear after the count.
 */
package com.netease.nimlib.biz.response2.session;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.session.SessionItem;

import java.util.ArrayList;

@ResponseMapping(service = 23, command = "11")
public class RecentSessionResponse extends BaseResponse {

    private long timestamp;
    private ArrayList<SessionItem> sessions;

    public long getTimestamp() {
        return timestamp;
    }

    public ArrayList<SessionItem> getSessions() {
        return sessions;
    }

    @Override
    public PacketReader handle(PacketReader reader) throws Exception {
        // A null reader is accepted: sessions becomes an empty list instead of null and timestamp
        // stays 0, so getSessions returns a list whenever handle has returned.
        if (reader == null) {
            sessions = new ArrayList<>(0);
            return null;
        }

        timestamp = reader.readLong();

        // The count follows the timestamp; with a count of 3, three maps are read and each is
        // wrapped in a new SessionItem before being appended.
        int count = reader.readVarInt();
        sessions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            PropertyMap map = PacketUtils.readMap(reader);
            sessions.add(new SessionItem(map));
        }
        return null;
    }
}
