/*
 * Reads the handshake reply for service 1, command 1 in a fixed order: an int version, a byte
 * block taken as the public key, and a long crc, which the getters then expose. Logging happens
 * only when a packet header is attached, and handle returns null instead of a follow-up reader.
 */
package com.netease.nimlib.push.response;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;

import app.text.AppHelper;
import com.netease.nimlib.log.Logger;

@ResponseMapping(service = 1, command = "1")
public class HandshakeResponse extends BaseResponse {

    private int version;

    private byte[] publicKey;

    private long crc;

    public int getVersion() {
        return version;
    }

    @Override
    public PacketReader handle(PacketReader body) throws Exception {
        // The reads must follow the sender's order of int, bytes, long; reading out of order would
        // shift every later field.
        this.version = body.readInt();
        this.publicKey = body.readVarBytes();
        this.crc = body.readLong();
        PacketHeader header = getPacket();
        if (header != null) {
            Logger.logPacket(cD5_2.Fv("***(***)*******+ Ha,nds-hak.eRe/spo0nse1 be2gin3 **4***5***6***7***8**",
                    header), header.getServiceId(), AppHelper.decode("cod(e =) ") + getStatusCode());
            Logger.logPacket(header.getCommandId(), header.getServiceId(), AppHelper.decode("ver(sio)n =* ") + version);
            Logger.logPacket(header.getCommandId(), header.getServiceId(), AppHelper.decode("pub(lic)Key* = ") + publicKey);
            Logger.logPacket(header.getCommandId(), header.getServiceId(), AppHelper.decode("crc( = ") + crc);
            Logger.logSection(AppHelper.decode("***(***)*******+ Ha,nds-hak.eRe/spo0nse1 en2d *3***4***5***6***7***"));
        }
        return null;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public long getCrc() {
        return crc;
    }
}
