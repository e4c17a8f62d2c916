/*
 * Decodes the paged AI-user list reply mapped to service 6, command 36. The body is a varint
 * count, that many user maps, and then one paging map. Each user map is converted with AiCodec,
 * while the raw maps are kept for logging. The paging map supplies hasMore and nextToken.
 */
package com.netease.nimlib.biz.response.ai;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.ai.AiCodec;
import com.netease.nimlib.ai.result.AIUser;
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
 * 基于用户分页获取AI列表接口
 */
@ResponseMapping(service = 6, command = "36")
public class AiUserPageResponse extends BaseResponse {
    private List<AIUser> items;

    private boolean hasMore;

    private String nextToken;

    public List<AIUser> getItems() {
        return items;
    }

    @Override
    public PacketReader handle(PacketReader packet) throws Exception {
        int size = packet.readVarInt();
        items = new ArrayList<>(size);
        // Every raw map is kept, including ones AiCodec rejects, so the log shows the full body.
        // Because rejected maps are dropped from items, items can be shorter than size.
        List<PropertyMap> rawList = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            PropertyMap item = PacketUtils.readMap(packet);
            rawList.add(item);
            AIUser user = AiCodec.fromPacket(item);
            if (user != null) {
                items.add(user);
            }
        }

        // The paging map is read after all user maps because it follows them in the body.
        PropertyMap pageQueryProperty = PacketUtils.readMap(packet);
        // hasMore is true only when key 1 equals exactly 1, so values such as 0 or 2 both give
        // false.
        hasMore = pageQueryProperty.getInt(1) == 1;
        nextToken = pageQueryProperty.getString(2);
        PacketHeader h = getPacket();
        if (h != null) {
            Logger.logCode(cD5_2.Fv("***(***)*******+ Ge,tAI-Use.rBy/Pag0eRe1spo2nse3 be4gin5 **6***7***8***9***:**", h), h.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + getStatusCode());
            Logger.logProperty(h.getCommandId(), h.getServiceId(), AppHelper.removeMarkers("pro(per)tyL*ist"), rawList);
            Logger.logProperty(h.getCommandId(), h.getServiceId(), AppHelper.removeMarkers("pag(eQu)ery*Pro+per,ty"), pageQueryProperty);
            Logger.info(AppHelper.removeMarkers("***(***)*******+ Ge,tAI-Use.rBy/Pag0eRe1spo2nse3 en4d *5***6***7***8***9***"));
        }
        return null;
    }

}
