/*
 * Parses service 4, command "23": a long time tag and a boolean. Only when the boolean is true
 * does it read a count and that many property maps, each wrapped in a StickTopSessionInfoImpl.
 */
package com.netease.nimlib.biz.response2.sync;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.session.StickTopSessionInfoImpl;

import java.util.ArrayList;

@ResponseMapping(service = 4, command = "23")
public class StickTopSessionsPacket extends BaseResponse {
    private ArrayList<StickTopSessionInfo> sessions;
    private boolean sessionsEnabled;
    private long timeTag;

    public long getTimeTag() {
        return this.timeTag;
    }

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        // Here the time tag comes first in the stream, unlike the sync packets in this package
        // where it follows the records.
        this.timeTag = in.readLong();
        this.sessionsEnabled = in.readBoolean();
        // When the flag is false nothing more is read and sessions becomes an empty list, so after
        // handle getSessions returns a list, never null.
        if (this.sessionsEnabled) {
            int size = PacketUtils.readVarInt(in);
            this.sessions = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                this.sessions.add(new StickTopSessionInfoImpl(PacketUtils.readMap(in)));
            }
        } else {
            this.sessions = new ArrayList<>(0);
        }
        return null;
    }

    public boolean isSessionsEnabled() {
        return this.sessionsEnabled;
    }

    public ArrayList<StickTopSessionInfo> getSessions() {
        return this.sessions;
    }
}
