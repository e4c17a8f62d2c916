/*
 * Decodes the chunk-list reply mapped to service 6, command 39. handle reads a varint count and
 * then that many property maps, and keeps them raw in items. getItems converts them to
 * AIStreamChunk objects on each call and drops any that parse to null. The raw list is logged only
 * when a header is present.
 */
package com.netease.nimlib.biz.response.ai;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.ai.stream.AIStreamChunk;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取AI消息的chunks内容列表接口
 */
@ResponseMapping(service = 6, command = "39")
public class AiStreamChunksResponse extends BaseResponse {

    /**
     * The raw maps stay null until handle runs, and getItems signals that case by returning null.
     */
    private List<PropertyMap> items;

    @Override
    public PacketReader handle(PacketReader packet) throws Exception {
        // The count prefixes the maps; with 0 the loop reads nothing and items becomes an empty
        // list.
        int size = packet.readVarInt();
        items = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            PropertyMap item = PacketUtils.readMap(packet);
            items.add(item);
        }
        PacketHeader h = getPacket();
        if (h != null) {
            Logger.logCode(cD5_2.Fv("***(***)*******+ Ge,tAI-Str.eam/Chu0nks1Res2pon3se 4beg5in 6***7***8***9***:***;*", h), h.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + getStatusCode());
            Logger.logProperty(h.getCommandId(), h.getServiceId(), AppHelper.removeMarkers("pro(per)tyL*ist"), items);
            Logger.info(AppHelper.removeMarkers("***(***)*******+ Ge,tAI-Str.eam/Chu0nks1Res2pon3se 4end5 **6***7***8***9***:**"));
        }
        return null;
    }

    public List<AIStreamChunk> getItems() {
        if (items == null) {
            return null;
        } else {
            // A fresh list is built on every call, so parsing repeats each time. For example,
            // three raw maps where one parses to null yield two chunks.
            List<AIStreamChunk> chunks = new ArrayList<>();
            for (PropertyMap item : items) {
                AIStreamChunk chunk = AIStreamChunk.parse(item);
                if (chunk != null) {
                    chunks.add(chunk);
                }
            }
            return chunks;
        }
    }

}
