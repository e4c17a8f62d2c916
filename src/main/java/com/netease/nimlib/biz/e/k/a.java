/*
 * Reads one key-value map from the packet body and stores it, replacing any map from an earlier
 * call. If a packet header is present, the status code and the stored map are then sent to logging
 * under the header's command and service ids. a() hands back the stored map, which is null until
 * handle has run once.
 */
package com.netease.nimlib.biz.e.k;

import ErrorBus.ErrorDispatcher;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.keyvalue.c_2;
import com.netease.nimlib.push.packet.io.PacketReader;

import app.text.AppHelper;

@ResponseMapping(service = 4, command = "29")
public class a extends BaseResponse {
    private c_2 c;

    @Override // com.netease.nimlib.biz.e.a_2
    public PacketReader handle(PacketReader packetReader) throws Exception {
        this.c = (c_2) packetReader.readInto(new c_2());
        com.netease.nimlib.push.packet.PacketHeader packet = getPacket();
        // A null header skips only the logging; the map has already been stored by the line above.
        if (packet != null) {
            com.netease.nimlib.log.b_2.a(cD5_2.Fv("***(***)*******+ AI,Str-eam.Mes/sag0eNo1tif2y b3egi4n *5***6***7***8***9***", packet), packet.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + ((int) getStatusCode()));
            // A single call takes the ids, a label, the map and a closing marker string.
            ErrorDispatcher.logFieldAndEnd(packet.getCommandId(), packet.getServiceId(), AppHelper.removeMarkers("pro(per)ty"), this.c, "***(***)*******+ AI,Str-eam.Mes/sag0eNo1tif2y e3nd 4***5***6***7***8***9*");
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
