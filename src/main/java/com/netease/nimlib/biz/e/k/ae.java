/*
 * Reads one key-value map from the packet body and keeps it for a(). When a packet header is
 * attached, the status code and that map go to logging under the header's command and service ids.
 * Each call replaces the stored map.
 */
package com.netease.nimlib.biz.e.k;

import ErrorBus.ErrorDispatcher;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.b_2;
import com.netease.nimlib.push.packet.keyvalue.c_2;
import com.netease.nimlib.push.packet.io.PacketReader;

import app.text.AppHelper;

@b_2(a = 7, b = "1")
public class ae extends BaseResponse {
    private c_2 c;

    @Override // com.netease.nimlib.biz.e.a_2
    public PacketReader handle(PacketReader packetReader) throws Exception {
        // Stored before the header check, so the map is available even when no header is present.
        this.c = (c_2) packetReader.readInto(new c_2());
        com.netease.nimlib.push.packet.PacketHeader packet = getPacket();
        // Logging only; skipping it changes nothing that a() returns.
        if (packet != null) {
            com.netease.nimlib.log.b_2.a(cD5_2.Fv("***(***)*******+ Ta,lkR-esp.ons/e b0egi1n *2***3***4***5***6***", packet), packet.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + ((int) getStatusCode()));
            ErrorDispatcher.logFieldAndEnd(packet.getCommandId(), packet.getServiceId(), AppHelper.removeMarkers("pro(per)ty"), this.c, "***(***)*******+ Ta,lkR-esp.ons/e e0nd 1***2***3***4***5***6*");
        }
        return null;
    }

    /**
     * Null until handle has run.
     */
    public c_2 a() {
        return this.c;
    }
}
