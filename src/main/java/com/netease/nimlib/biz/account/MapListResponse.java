/*
 * Decodes a service 6, command 1 reply made of a varint count followed by that many property maps,
 * collected in wire order. When a header is attached, the header, status code and collected list
 * are then logged between begin and end markers.
 */
package com.netease.nimlib.biz.account;

import util.LoopCounter;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

@ResponseMapping(service = 6, command = "1")
public class MapListResponse extends BaseResponse {

    /**
     * Null until handle runs; each call of handle replaces it with a fresh list.
     */
    private List<PropertyMap> maps;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        // Created before reading so the loop helper always has a target. When the count is zero
        // the loop body never runs, and getMaps returns an empty list rather than null.
        maps = new ArrayList<>();
        int count = in.readVarInt();
        // each step reads one map into maps and returns the next index
        for (int i = 0; i < count; i = LoopCounter.readNext(in, maps, i, 1)) {
        }

        PacketHeader header = getPacket();
        if (header != null) {
            Logger.info(AppHelper.decode("***(***)*******+ Ge,tNo-sTo.ken/Res0pon1se 2beg3in 4***5***6***7***8***9*"));
            Logger.print(header);
            Logger.print(header.getCommandId(), header.getServiceId(), AppHelper.decode("cod(e =) ") + (int) getStatusCode());
            Logger.print(header.getCommandId(), header.getServiceId(), AppHelper.decode("tok(ens"), maps);
            Logger.info(AppHelper.decode("***(***)*******+ Ge,tNo-sTo.ken/Res0pon1se 2end3 **4***5***6***7***8**"));
        }

        return null;
    }

    public List<PropertyMap> getMaps() {
        return maps;
    }
}
