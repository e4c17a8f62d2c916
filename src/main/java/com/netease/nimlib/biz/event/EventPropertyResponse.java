/*
 * Reads one property map from a service 14, command 2 push and keeps it for getEvent. When a
 * header is attached, the status code is logged and the map is handed to
 * ErrorDispatcher.logProperty together with an end marker.
 */
package com.netease.nimlib.biz.event;

import ErrorBus.ErrorDispatcher;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

/**
 * 保存响应推送的事件
 */
@ResponseMapping(service = 14, command = "2")
public class EventPropertyResponse extends BaseResponse {

    private PropertyMap event;

    public PropertyMap getEvent() {
        return event;
    }

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        // Read before the header check, so the map is kept even when no header is attached and
        // nothing is logged.
        event = PacketUtils.readMap(in);

        PacketHeader header = getPacket();
        if (header != null) {
            Logger.print(cD5_2.Fv("***(***)*******+ Pu,shE-ven.tRe/spo0nse1 be2gin3 **4***5***6***7***8**",
                    header), header.getServiceId(), AppHelper.decode("cod(e =) ") + (int) getStatusCode());
            ErrorBus.ErrorDispatcher.logProperty(header.getCommandId(), header.getServiceId(), AppHelper.decode("pro(per)ty"), event, "***(***)*******+ Pu,shE-ven.tRe/spo0nse1 en2d *3***4***5***6***7***");
        }

        return null;
    }
}
