/*
 * Reads one key-value map from the packet body and keeps it for a(), replacing any earlier one.
 * When a packet header is attached, the status code and the map go to logging under the header's
 * command and service ids. The map is stored whether or not the header is present.
 */
package com.netease.nimlib.biz.e.k;

import ErrorBus.ErrorDispatcher;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.keyvalue.c_2;
import com.netease.nimlib.push.packet.io.PacketReader;

import app.text.AppHelper;

@ResponseMapping(service = 7, command = "33#1")
public class q extends BaseResponse {
    private c_2 c;

    @Override // com.netease.nimlib.biz.e.a_2
    public PacketReader handle(PacketReader packetReader) throws Exception {
        this.c = (c_2) packetReader.readInto(new c_2());
        com.netease.nimlib.push.packet.PacketHeader packet = getPacket();
        // A null header skips only the logging.
        if (packet != null) {
            com.netease.nimlib.log.b_2.a(cD5_2.Fv("***(***)*******+ Mo,dif-yMs.gNo/tif0y b1egi2n *3***4***5***6***7***", packet), packet.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + ((int) getStatusCode()));
            ErrorDispatcher.logFieldAndEnd(packet.getCommandId(), packet.getServiceId(), AppHelper.removeMarkers("pro(per)ty"), this.c, "***(***)*******+ Mo,dif-yMs.gNo/tif0y e1nd 2***3***4***5***6***7*");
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
