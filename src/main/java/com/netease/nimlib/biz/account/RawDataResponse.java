/*
 * Keeps a service 6, command 28 reply in two forms: a copy of the reader's backing array and the
 * decoded property map. toString prints the header, status and map.
 */
package com.netease.nimlib.biz.account;

import androidx.appcompat.app.EW;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

import java.util.Arrays;

@ResponseMapping(service = 6, command = "28")
public class RawDataResponse extends BaseResponse {

    private byte[] rawBytes;
    private PropertyMap propertyMap;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decode("Get(Mix)Sto*reP+oli,cyR-esp.ons/e{h0ead1er="));
        sb.append(packet);
        sb.append(AppHelper.decode(", a(ckI)d="));
        EW.Fv(sb, status, ", m(ixS)tor*ePo+lic,yTa-g=");
        // propertyMap is null before handle runs, so toString then prints null for the last field.
        return sb.append(propertyMap).append('}').toString();
    }

    @Override
    public PacketReader handle(PacketReader in) throws Exception {

        // The copy is taken before readMap consumes the map, and Arrays.copyOf with the full
        // length keeps every byte of the array independent of later reads.
        byte[] src = in.duplicateBuffer().array();
        rawBytes = Arrays.copyOf(src, src.length);
        propertyMap = PacketUtils.readMap(in);
        return null;
    }

    public PropertyMap getPropertyMap() {
        return propertyMap;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }
}
