/*
 * Collects session keys, each a type-specific prefix joined with a session id, and sends them as a
 * collection under command 9 of service 7. Callers add sessions with addSession and can check
 * isEmpty before sending. toPacket writes the keys in insertion order.
 */
package com.netease.nimlib.biz.session;

import app.jsbridge.commands.BridgeLogHelper;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class SessionIdsRequest
        extends BaseRequest {
    /**
     * Duplicates are kept, so adding the same session twice sends it twice.
     */
    private List<String> sessionKeys;

    public SessionIdsRequest() {
        this.sessionKeys = new ArrayList<>(1);
    }

    /**
     * Only P2P, Team and Ysf have prefixes. Any other type throws IllegalArgumentException, so
     * addSession adds nothing for it.
     */
    private String sessionPrefix(SessionTypeEnum sessionTypeEnum) {
        if (sessionTypeEnum == SessionTypeEnum.P2P) {
            return AppHelper.removeMarkers("p2p(|");
        }
        if (sessionTypeEnum == SessionTypeEnum.Team) {
            return AppHelper.removeMarkers("tea(m|");
        }
        if (sessionTypeEnum != SessionTypeEnum.Ysf) {
            throw new IllegalArgumentException(AppHelper.removeMarkers("onl(y s)upp*ort+ p2,p a-nd .tea/m."));
        }
        return AppHelper.removeMarkers("ysf(|");
    }

    public void addSession(String sessionId, SessionTypeEnum sessionTypeEnum) {
        // The prefix is computed before the add, so an unsupported type fails without changing the
        // list.
        String sessionKey = BridgeLogHelper.concatPair(new StringBuilder(), this.sessionPrefix(sessionTypeEnum), sessionId);
        this.sessionKeys.add(sessionKey);
    }

    @Override
    public byte getCommandId() {
        return 9;
    }

    @Override
    public byte getServiceId() {
        return 7;
    }

    /**
     * Lets callers avoid sending a request that carries no sessions.
     */
    public boolean isEmpty() {
        return this.sessionKeys.isEmpty();
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        PacketUtils.writeCollection(packetWriter, this.sessionKeys);
        return packetWriter;
    }
}
