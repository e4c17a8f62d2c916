/*
 * Decodes a service 14, command 9 push holding a varint count and that many property maps. Each
 * map is wrapped in a NimEvent, and the raw maps are also kept in a local list only for logging.
 * getEvents hands callers a new list typed as the public Event model.
 */
package com.netease.nimlib.biz.event;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.event.NimEvent;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.event.model.Event;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

@ResponseMapping(service = 14, command = "9")
public class BatchEventResponse extends BaseResponse {

    /**
     * Stays null when the body is empty or the count is zero or negative, and getEvents passes
     * that on as null rather than an empty list.
     */
    private List<NimEvent> events;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        ArrayList<PropertyMap> logMapList = new ArrayList<>();
        // An empty body is accepted; readVarInt is attempted only when bytes remain.
        if (in.remaining() > 0) {
            int count = in.readVarInt();
            if (count > 0) {
                // Sized to the count; for example, a count of 3 reads three maps in order and
                // yields three events in the same order.
                events = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    PropertyMap map = PacketUtils.readMap(in);
                    logMapList.add(map);
                    events.add(new NimEvent(map));
                }
            }
        }

        PacketHeader header = getPacket();
        if (header != null) {
            Logger.print(cD5_2.Fv("***(***)*******+ Ba,tch-Pus.hEv/ent0Res1pon2se 3beg4in 5***6***7***8***9***:*",
                    header), header.getServiceId(), AppHelper.decode("cod(e =) ") + (int) getStatusCode());
            Logger.print(header.getCommandId(), header.getServiceId(), AppHelper.decode("eve(nts"), logMapList);
            Logger.info(AppHelper.decode("***(***)*******+ Ba,tch-Pus.hEv/ent0Res1pon2se 3end4 **5***6***7***8***9**"));
        }

        return null;
    }

    public ArrayList<Event> getEvents() {
        if (events == null) {
            return null;
        }
        // A fresh list per call, so callers adding or removing entries do not change the stored
        // list; the event objects themselves are shared.
        ArrayList<Event> eventList = new ArrayList<>(events.size());
        for (NimEvent event : events) {
            eventList.add(event);
        }
        return eventList;
    }

}
