/*
 * Parses service 4, command "27": a count, that many property-map records, then a long time tag.
 * When a packet header is present it logs the status code, count, records and time tag between two
 * lines built from getEventName. Subclasses change only that name, so parsing stays the same.
 */
package com.netease.nimlib.biz.response2.sync;

import app.text.AppHelper;

import util.LoopCounter;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.util.ArrayList;
import java.util.List;

@ResponseMapping(service = 4, command = "27")
public class MsgModifyRecords extends BaseResponse {
    private List<PropertyMap> records;
    private long timeTag;

    /**
     * Subclasses override this to relabel the log lines; handle calls it twice per packet, and
     * only when a header is present.
     */
    public String getEventName() {
        return AppHelper.removeMarkers("Mod(ify)Msg*Roa+mNo,tif-y");
    }

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        int size = in.readVarInt();
        this.records = new ArrayList<>();
        // the helper reads one record into the list and returns the next index
        for (int i = 0; i < size; i = LoopCounter.readNext(in, this.records, i, 1)) {
        }
        // Must come after the records, because the time tag follows the last record in the stream;
        // reading it earlier would misalign every field.
        this.timeTag = in.readLong();
        PacketHeader hdr = getPacket();
        // There is no separate enabled check here, so logging runs whenever getPacket returns a
        // header; it never changes the parsed fields.
        if (hdr != null) {
            Logger.logLine(AppHelper.removeMarkers("***(***)*******+ ") + getEventName() + AppHelper.removeMarkers(" be(gin) ******+***,***-***.**"));
            Logger.logPacket(hdr.getCommandId(), hdr.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + ((int) getStatusCode()));
            Logger.logPacket(hdr.getCommandId(), hdr.getServiceId(), AppHelper.removeMarkers("siz(e =) ") + size);
            Logger.logPacketList(hdr.getCommandId(), hdr.getServiceId(), AppHelper.removeMarkers("pro(per)ty *lis+t"), this.records);
            Logger.logPacket(hdr.getCommandId(), hdr.getServiceId(), AppHelper.removeMarkers("tim(eTa)g =* ") + this.timeTag);
            Logger.logLine(AppHelper.removeMarkers("***(***)*******+ ") + getEventName() + AppHelper.removeMarkers(" en(d *)*******+***,***-***"));
        }
        return null;
    }

    public List<PropertyMap> getRecords() {
        return this.records;
    }

    public long getTimeTag() {
        return this.timeTag;
    }
}
