// Stand-in for the NetEase IM SDK's login anti-spam request com.netease.nimlib.biz.request.login.AntiSpamRequest (vendored
// SDK; the class is not in the tree and no registry serves it). Written from its caller: push.login.LoginResponseHandler
// sends one (TraceManager.send) with the key, secret and salt of BizConfig's AntiSpamConfig after a UI-side login
// success, queued ahead of the LoginSyncRequest. The ids (service 2, command 5) and the body's tags (1 key, 2 secret,
// 3 salt; an unset value is left out) are our own numbers: nothing in the tree names them and no vendor server is
// reached.
package com.netease.nimlib.biz.request.login;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** Hands the server the client's anti-spam key, secret and salt. */
public class AntiSpamRequest extends BaseRequest {
    public static final int TAG_KEY = 1;
    public static final int TAG_SECRET = 2;
    public static final int TAG_SALT = 3;

    private final String key;
    private final String secret;
    private final String salt;

    public AntiSpamRequest(String key, String secret, String salt) {
        this.key = key;
        this.secret = secret;
        this.salt = salt;
    }

    @Override
    public byte getServiceId() {
        return 0x02;
    }

    @Override
    public byte getCommandId() {
        return 0x05;
    }

    @Override
    public PacketWriter toPacket() {
        PropertyMap map = new PropertyMap();
        map.putString(TAG_KEY, key);
        map.putString(TAG_SECRET, secret);
        map.putString(TAG_SALT, salt);
        return new PacketWriter().writeMarshallable(map);
    }
}
