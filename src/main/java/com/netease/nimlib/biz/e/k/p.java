/*
 * Reads one key-value map and keeps only three values from it, taken by the integer keys 2, 11 and
 * 7: two strings and one long. The map itself is not stored, but when a packet header is present
 * the whole map is passed on for logging along with the status code.
 */
package com.netease.nimlib.biz.e.k;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.b_2;
import com.netease.nimlib.push.packet.keyvalue.c_2;
import com.netease.nimlib.push.packet.io.PacketReader;

import app.text.AppHelper;

@b_2(a = 7, b = "12")
public class p extends BaseResponse {
    private String d_10;
    private String c;
    private long e;

    @Override // com.netease.nimlib.biz.e.a_2
    public PacketReader handle(PacketReader packetReader) throws Exception {
        c_2 propertyMap = (c_2) packetReader.readInto(new c_2());
        // Key 2 feeds a(), key 11 feeds b(), and key 7 feeds c().
        this.c = propertyMap.c(2);
        this.d_10 = propertyMap.c(11);
        this.e = propertyMap.e(7);
        com.netease.nimlib.push.packet.PacketHeader packet = getPacket();
        if (packet != null) {
            com.netease.nimlib.log.b_2.a(cD5_2.Fv("***(***)*******+ Me,ssa-geR.ece/ipt0Not1ify2 be3gin4 **5***6***7***8***9**", packet), packet.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + ((int) getStatusCode()));
            // The full map goes here, including any keys beyond the three stored values.
            com.netease.nimlib.log.b_2.a(packet.getCommandId(), packet.getServiceId(), AppHelper.removeMarkers("msg"), propertyMap);
            com.netease.nimlib.log.b_2.J(AppHelper.removeMarkers("***(***)*******+ Me,ssa-geR.ece/ipt0Not1ify2 en3d *4***5***6***7***8***"));
        }
        return null;
    }

    /**
     * Value under key 11, or null before handle runs.
     */
    public String b() {
        return this.d_10;
    }

    /**
     * Value under key 2, or null before handle runs.
     */
    public String a() {
        return this.c;
    }

    /**
     * Value under key 7, or 0 before handle runs.
     */
    public long c() {
        return this.e;
    }
}
